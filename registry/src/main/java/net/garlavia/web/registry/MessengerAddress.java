/*
 * Pairs an instant-messaging user id with one of five fixed Protocol constants and formats them as
 * "protocol:uid". The protocol can be given directly or as its one-character code, and the nested
 * Protocol.decode turns that code into the matching constant. Equality and hashing use only uid
 * and protocol.
 */
package net.garlavia.web.registry;

import net.garlavia.web.Enumeration;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class MessengerAddress extends Address {

	private static final long serialVersionUID = 5917703384188478000L;
	
	private String uid;
	
	private Protocol protocol;
	
	/**
	 * Returned as the same array instance by getProtocols; it lists each of the five constants
	 * declared in Protocol.
	 */
	private static final Protocol[] PROTOCOL_LIST = { 
		Protocol.YAHOO, Protocol.MSN, Protocol.ICQ, Protocol.AOL, Protocol.JABBER 
	};

	public MessengerAddress() {
		super();
	}

	public MessengerAddress(String uid, Protocol protocol) {
		this.protocol	= protocol;
		this.uid		= uid;
	}


	public MessengerAddress(String uid, int protocolCode) {
		// A throwaway Protocol is built only to reach the instance method decode. Any code other
		// than 'Y', 'M', 'I', 'A' or 'J' makes this constructor throw IllegalArgumentException.
		this.protocol	= (Protocol) new Protocol().decode(protocolCode); 
		this.uid		= uid;
	}

	public String getUid() {
		return uid;
	}


	public void setUid(String uid) {
		this.uid = uid;
	}


	public Protocol getProtocol() {
		return protocol;
	}

	public Protocol[] getProtocols() {
		return PROTOCOL_LIST;
	}
	

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}


	/**
	 * Uses "N/A" when no protocol is set, so a null protocol with uid "bob" gives "N/A:bob". A
	 * null uid is appended by StringBuffer as the text "null".
	 */
	@Override
	public String getFormattedString() {
		return 	new StringBuffer().append(protocol!=null?protocol.getDisplay():"N/A")
			.append(":")
			.append(uid).toString();
	}


	public static class Protocol extends Enumeration {
		
		private static final long serialVersionUID = 8233518844869946720L;
		
		public static final Protocol YAHOO	= new Protocol((int)'Y', "yahoo");
		public static final Protocol MSN	= new Protocol((int)'M', "msn");
		public static final Protocol ICQ	= new Protocol((int)'I', "icq");
		public static final Protocol AOL	= new Protocol((int)'A', "aol");
		public static final Protocol JABBER	= new Protocol((int)'J', "jabber");
		
		public Protocol() {
		}

		private Protocol(int id, String display) {
			super(id, display);
		}

		/**
		 * Maps each character code back to its shared constant, so stored codes come back as the
		 * same instances. Unlike Gender.decode, an unknown code throws instead of falling back to
		 * a default.
		 */
		public Enumeration decode(int id) {
			switch(id) {
			case 'Y' : return YAHOO;
			case 'M' : return MSN;
			case 'I' : return ICQ;
			case 'A' : return AOL;
			case 'J' : return JABBER;
			}
			throw new IllegalArgumentException("Not valid protocol id");
		}
		
	}


	public boolean equals(Object object) {
		if (!(object instanceof MessengerAddress)) {
			return false;
		}
		MessengerAddress rhs = (MessengerAddress) object;
		return new EqualsBuilder()
			.append(this.uid, rhs.getUid())
			.append(this.protocol, rhs.getProtocol())
			.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder(1816801317, 257614045)
			.append(uid)
			.append(protocol)
			.toHashCode();
	}

	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		sb.append("Uid", uid)
			.append("Procol", protocol!=null?protocol.getDisplay():"N/A");
		return sb.toString();
	}

}
