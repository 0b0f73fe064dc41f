/*
 * Holds one association between two schema elements: relationship name, role names,
 * multiplicities, cardinalities, schemas, a referential constraint, and delete and update actions.
 * The reader-based constructor fills only relationship, fromRole and toRole, from the
 * Relationship, FromRole and ToRole attributes. The other fields start empty or zero and are
 * filled later through setters. relationship, fromRole and toRole have no setters, so the reader
 * is the only way to give them values.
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

	public void setFromMultiplicity(String fromMultiplicity)
	{
		this.fromMultiplicity = fromMultiplicity;
	}

	public String getToMultiplicity()
	{
		return toMultiplicity;
	}

	public void setToMultiplicity(String toMultiplicity)
	{
		this.toMultiplicity = toMultiplicity;
	}

	public int getFromCardinality()
	{
		return fromCardinality;
	}

	public void setFromCardinality(int fromCardinality)
	{
		this.fromCardinality = fromCardinality;
	}

	public String getFromSchema()
	{
		return fromSchema;
	}

	public void setFromSchema(String fromSchema)
	{
		this.fromSchema = fromSchema;
	}

	public int getToCardinality()
	{
		return toCardinality;
	}

	public void setToCardinality(int toCardinality)
	{
		this.toCardinality = toCardinality;
	}

	/**
	 * Unlike getRelationship, returns the relationship after passing it through the inherited
	 * resolveLabel.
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

	public void setToSchema(String toSchema)
	{
		this.toSchema = toSchema;
	}

	public String getReferentialConstraint()
	{
		return referentialConstraint;
	}

	public void setReferentialConstraint(String referentialConstraint)
	{
		this.referentialConstraint = referentialConstraint;
	}

	public int getDeleteAction()
	{
		return deleteAction;
	}

	public void setDeleteAction(int deleteAction)
	{
		this.deleteAction = deleteAction;
	}

	public String getUpdateAction()
	{
		return updateAction;
	}

	public void setUpdateAction(String updateAction)
	{
		this.updateAction = updateAction;
	}

	/**
	 * Every String field starts as an empty string and every int as zero, so getters return empty
	 * values rather than null until a setter changes them.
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

	public AssociationMetadata(String name, MetadataReader xml)
	{
		super(name, xml);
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
		// The defaults above are written first. These three attribute reads then overwrite them,
		// and the other nine fields keep their defaults.
		relationship = xml.getAttribute("Relationship");
		fromRole = xml.getAttribute("FromRole");
		toRole = xml.getAttribute("ToRole");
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
