package net.garlavia.web.registry;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * A named link from an entity to another one (the target), such as "employee".
 */
public class Relationship implements Serializable {

	private static final long serialVersionUID = -6300929838497294521L;

	private Entity target;

	private String name;

	/**
	 * For Hibernate, which sets the fields.
	 */
	protected Relationship() {
	}

	public Relationship(Entity target, String name) {
		this.target = target;
		this.name = name;
	}

	public Entity getTarget() {
		return target;
	}

	public String getName() {
		return name;
	}

	/**
	 * Equal when target and name match, so Entity.removeRelationship can remove by a new
	 * instance.
	 */
	public boolean equals(Object object) {
		if (!(object instanceof Relationship)) return false;
		Relationship rhs = (Relationship) object;
		return new EqualsBuilder()
			.append(target, rhs.getTarget())
			.append(name, rhs.getName())
			.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder(1816801317, 557614045)
			.append(target)
			.append(name)
			.toHashCode();
	}
}
