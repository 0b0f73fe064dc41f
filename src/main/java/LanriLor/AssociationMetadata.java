/*
 * Stores the metadata of one association between two ends: the relationship name, a role,
 * multiplicity, cardinality and schema for each end, plus a referential constraint and delete and
 * update actions. The reader-based constructor fills only the relationship and the two roles from
 * named attributes. Every other field starts as an empty string or zero and is filled through its
 * setter. The roles and the relationship have no setters, so they come only from that constructor.
 */
package LanriLor;

public class AssociationMetadata extends NamedElement
{

	public String getFromRole()
	{
		return fromRole;
	}

	public String getFromMultiplicity()
	{
		return fromMultiplicity;
	}

	public void setFromMultiplicity(String s)
	{
		fromMultiplicity = s;
	}

	public String getToMultiplicity()
	{
		return toMultiplicity;
	}

	public void setToMultiplicity(String s)
	{
		toMultiplicity = s;
	}

	public int getFromCardinality()
	{
		return fromCardinality;
	}

	public void setFromCardinality(int i)
	{
		fromCardinality = i;
	}

	public String getFromSchema()
	{
		return fromSchema;
	}

	public void setFromSchema(String s)
	{
		fromSchema = s;
	}

	public int getToCardinality()
	{
		return toCardinality;
	}

	public void setToCardinality(int i)
	{
		toCardinality = i;
	}

	/**
	 * Passes the raw relationship through the inherited resolveLabel, while getRelationship
	 * returns the stored value unchanged.
	 */
	public String getRelationshipLabel()
	{
		return resolveLabel(relationship);
	}

	public String getToRole()
	{
		return toRole;
	}

	public String getToSchema()
	{
		return toSchema;
	}

	public void setToSchema(String s)
	{
		toSchema = s;
	}

	public String getReferentialConstraint()
	{
		return referentialConstraint;
	}

	public void setReferentialConstraint(String s)
	{
		referentialConstraint = s;
	}

	public int getDeleteAction()
	{
		return deleteAction;
	}

	public void setDeleteAction(int i)
	{
		deleteAction = i;
	}

	public String getUpdateAction()
	{
		return updateAction;
	}

	public void setUpdateAction(String s)
	{
		updateAction = s;
	}

	/**
	 * Every string field starts empty and every int at zero, so the getters return "" or 0 until a
	 * setter runs.
	 */
	public AssociationMetadata()
	{
		relationship = "";
		fromRole = "";
		fromMultiplicity = "";
		toMultiplicity = "";
		fromCardinality = 0;
		fromSchema = "";
		toCardinality = 0;
		toRole = "";
		toSchema = "";
		referentialConstraint = "";
		deleteAction = 0;
		updateAction = "";
	}

	public AssociationMetadata(String s, MetadataReader metadatareader)
	{
		super(s, metadatareader);
		relationship = "";
		fromRole = "";
		fromMultiplicity = "";
		toMultiplicity = "";
		fromCardinality = 0;
		fromSchema = "";
		toCardinality = 0;
		toRole = "";
		toSchema = "";
		referentialConstraint = "";
		deleteAction = 0;
		updateAction = "";
		// These three reads overwrite the empty defaults assigned just above; no other attribute
		// is taken from the reader.
		relationship = metadatareader.getAttribute("Relationship");
		fromRole = metadatareader.getAttribute("FromRole");
		toRole = metadatareader.getAttribute("ToRole");
	}

	public String getRelationship()
	{
		return relationship;
	}

	@Override
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}

	private String relationship;
	private String fromRole;
	private String fromMultiplicity;
	private String toMultiplicity;
	private int fromCardinality;
	private String fromSchema;
	private int toCardinality;
	private String toRole;
	private String toSchema;
	private String referentialConstraint;
	private int deleteAction;
	private String updateAction;
}
