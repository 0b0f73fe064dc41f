package LanriLor;

import java.util.Vector;

/**
 * EntityType Metadata object
 */
class EntityType extends MetadataObject
{
   private String[] keyProperties = null;
   private Vector navigationProperties = new Vector();

   /**
    * @return the key property names, or null if there are none
    */
   public String[] getKeyProperties()
   {
      return this.keyProperties;
   }

   public Vector getNavigationProperties()
   {
      return this.navigationProperties;
   }

   /**
    * Creates a new entity type
    * @param name the entity type name
    * @param xml the xpath traverser
    */
   public EntityType(String name, MetadataReader xml)
   {
      super(name, xml);
      
      // Each select call moves the traverser, so the entity's path is saved here and restored at
      // the end; the caller's position is then unchanged.
      String path = xml.getPath();
      Vector keyNames = new Vector();
      // XPath positions start at 1, and the loop stops at the first index that selects nothing.
      for (int i = 1; xml.select(path + "/Key/PropertyRef[" + i + "]"); i++){
         keyNames.add(xml.getAttribute("Name"));
      }
      // With no PropertyRef entries, keyProperties stays null rather than an empty array.
      if (keyNames.size() > 0){
         this.keyProperties = new String[keyNames.size()];
         for(int i = 0; i < keyNames.size(); i++){
            this.keyProperties[i] = (String)keyNames.get(i);
         }
      }
      for (int i = 1; xml.select(path + "/NavigationProperty[" + i + "]"); i++){
         // AssociationMetadata is built from whichever NavigationProperty node the select just
         // made current.
         this.navigationProperties.add(new AssociationMetadata(this.getName(), xml));
      }
      xml.setPath(path);
   }

}
