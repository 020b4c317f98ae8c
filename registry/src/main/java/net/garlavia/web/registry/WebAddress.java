package net.garlavia.web.registry;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Business object to model a web address.
 */
public class WebAddress extends Address {
	
	private static final long serialVersionUID = -419769087017551138L;
	
	private String url;
	
	/**
	 * Constructor.
	 */
	public WebAddress() {
		super();
	}
	
	/**
	 * Constructor.
	 * @param url The url of this address.
	 */
	public WebAddress(String url) {
		this.url = url;
	}
	
	/**
	 * Raw stored string; unlike getURL it is never parsed and may hold text that is not a valid
	 * URL.
	 */
	protected String getUrl() {
		return this.url;
	}
	
	protected void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Returns the url of this address.
	 * @return The url of this address.
	 */
	public URL getURL() {
		try {
			// Malformed or null text is logged and yields null rather than an exception, so
			// callers must check for null.
			return new URL(this.url);
		} catch (MalformedURLException murle) {
			logger.error("getURL() - failed", murle);
			return null;
		}
	}
	
	/**
	 * Sets the url of this address.
	 * @param url The url of this address.
	 */
	public void setURL(URL url) {
		// A null argument throws NullPointerException; there is no way to clear the url here.
		this.url = url.toString();
	}
	
	/**
	 * Returns the url of this address as a formatted string.
	 * @return The url of this address as a formatted string.
	 */
	public String getFormattedString() {
		return this.url;
	}
	
	/**
	 * Determines if the argument is equal to this object.
	 * @param object The object to be compared to this object.
	 * @return True if the argument is equal to this object.
	 */
	public boolean equals(Object object) {
		// Also rejects null. Equality rests only on the url text, matching the field hashed below.
		if (!(object instanceof WebAddress)) return false;
		WebAddress rhs = (WebAddress)object;
		return new EqualsBuilder()
			.append(this.getUrl(), rhs.getUrl())
			.isEquals();
	}
	
	/**
	 * Determines the hashcode of this object.
	 * @return The hashcode of this object.
	 */
	public int hashCode() {
		// HashCodeBuilder requires both seeds to be odd; an even value throws
		// IllegalArgumentException.
		return new HashCodeBuilder(1816801317, 257614045)
			.append(this.url)
			.toHashCode();
	}
	
	/**
	 * Returns a string representation of the state of this object.
	 * @return A string representation of the state of this object.
	 */
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		sb.append("Url", this.getUrl());
		return sb.toString();
	}
	
}
