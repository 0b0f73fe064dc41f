package LanriLor;

/** A metadata object (entity type) named in a $metadata document; see NamedElement. */
class MetadataObject extends NamedElement {
    MetadataObject(String name, MetadataReader xml) { super(name, xml); }
}
