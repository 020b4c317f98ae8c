/*
 * Reduces a Person or Corporation to a GenericDeduplicationCode of short fingerprints and turns
 * such a code into a query for records sharing them. digest codes the names from their consonants
 * and, when a residence or legal seat exists, the street, city, zip code and civic number; every
 * text first goes through cleanup. Parts that come out empty stay unset, and getCriteria matches
 * by example, so unset parts do not narrow the search.
 */
package net.garlavia.web.registry;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.Example;

public class GenericDeduplicationStrategy implements DeduplicationStrategy {

    protected final Log logger = LogFactory.getLog(getClass());

    public static final char[] SPECIAL_CHARS = "\\.'-()/\",*%:;_\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd+=?!$&\u00ef\u00bf\u00bd>< ".toCharArray();
    /**
     * Regexes cleanup removes from street and city; \b anchors each at a word start, so "SAN
     * MARCO" loses "SAN" and, once the space is dropped, becomes "MARCO".
     */
    public static final String[] PREFIXES = { "\\bSANTISSIMO", "\\bSANTISSIMA", "\\bSANTISSIMI", "\\bSANTISSIME", "\\bSANTO", "\\bSAN", "\\bSANT'", "\\bSANTO", "\\bSANTA", "\\bSANTI", "\\bSANTE", "\\bSAINT", "\\bST", "\\bS" };
    /**
     * Regexes removed from the civic number: "SC", "INT" or "/" with everything after them, so
     * "12/B" becomes "12".
     */
    public static final String[] INFIXES = { "SNC", "SC.*", "INT.*", "/.*" };

    public DeduplicationCode digest(Entity entity) {
        GenericDeduplicationCode result = new GenericDeduplicationCode();
        StringBuffer buffer = null;
        MailAddress address = null;
        // The entity is a person
        if (entity instanceof Person) {
            Person person = (Person) entity; 
            // First letter and the next 3 consonants of the firstname
            Name name = person.getName();
            String firstname = cleanup(name.getFirstname());
            buffer = new StringBuffer(4);
            try {
                // An empty name makes charAt(0) throw, and the catch only warns and leaves the
                // field unset; cleanup turns null into "", so null ends the same way. "GIOVANNI"
                // cleans to "GIOVANI" and gives "GVN".
                buffer.append(firstname.charAt(0));
                int count = 0;
                for (int i = 1; i < firstname.length() && count < 3; i++) {
                    char c = firstname.charAt(i);
                    if (!isVowel(c)) {
                        buffer.append(c);
                        ++count;
                    }
                }
                if (buffer.length() > 0) result.setFirstname(buffer.toString());
            } catch (IndexOutOfBoundsException ioobe) {
                logger.warn("firstname not valorized");
            }
            // First letter and the next 3 consonants of the lastname, plus its length
            String lastname = cleanup(name.getLastname());
            buffer = new StringBuffer(4);
            try {
                buffer.append(lastname.charAt(0));
                int count = 0;
                for (int i = 1; i < lastname.length() && count < 3; i++) {
                    char c = lastname.charAt(i);
                    if (!isVowel(c)) {
                        buffer.append(c);
                        ++count;
                    }
                } 
                if (buffer.length() > 0) result.setLastname(buffer.toString());
                // The length is that of the cleaned lastname: "ROSSI" cleans to "ROSI", giving
                // code "RS" and length 4.
                result.setLength(lastname.length());
            } catch (IndexOutOfBoundsException ioobe) {
                logger.warn("lastname not valorized");
            }
            address = person.getResidence();
        }
        // The entity is a corporation
        else if (entity instanceof Corporation) {
            Corporation corporation = (Corporation) entity;
            // First letter and next 3 consonants of the name, then up to 4 consonants from its end
            String name = cleanup(entity.getDisplay(), null);
            buffer = new StringBuffer(4);
            try {
                buffer.append(name.charAt(0));
                int count = 0;
                for (int i = 1; i < name.length() && count < 3; i++) {
                    char c = name.charAt(i);
                    if (!isVowel(c)) {
                        buffer.append(c);
                        ++count;
                    }
                }
                // The buffer is not reset, so the firstname gets this same code followed by up to
                // 4 consonants scanned from the end: "BARILLA" cleans to "BARILA", giving lastname
                // "BRL" and firstname "BRLLRB".
                if (buffer.length() > 0) result.setLastname(buffer.toString());
                count = 0;
                for (int i = name.length() - 1; i > -1 && count < 4; i--) {
                    char c = name.charAt(i);
                    if (!isVowel(c)) {
                        buffer.append(c);
                        ++count;
                    }
                }
                if (buffer.length() > 0) result.setFirstname(buffer.toString());
            } catch (IndexOutOfBoundsException ioobe) {
                logger.warn("name not valorized");
            }
            address = corporation.getLegalSitus();
        }
        if (address != null) {
            // Last 4 characters of the street, in reverse order
            buffer = new StringBuffer(4);
            String street = cleanup(address.getStreet(), PREFIXES);
            int count = 0;
            // Characters are taken from the end, so they come out reversed and vowels and digits
            // count: "VIA ROMA" cleans to "VIAROMA" and gives "AMOR".
            for (int i = street.length() - 1; i > -1 && count < 4; i--) {
                buffer.append(street.charAt(i));
                ++count;
            }
            if (buffer.length() > 0) result.setStreet(buffer.toString());
            // Up to 6 consonants of the city, scanned from its end
            buffer = new StringBuffer(6);
            String city = cleanup(address.getLocality() != null ? address.getLocality().getCity() : null, PREFIXES);
            count = 0;
            // From the end, the first 4 consonants are inserted at the front, keeping their order,
            // and the 5th and 6th are appended: "CASTELFRANCO" gives "FRNC", then L and T, so
            // "FRNCLT".
            for (int i = city.length() - 1; i > -1 && count < 6; i--) {
                char c = city.charAt(i);
                if (!isVowel(c)) {
                    if (count < 4) {
                        buffer.insert(0, c);
                        ++count;
                    }
                    else {
                        buffer.append(c);
                        ++count;
                    }
                }
            }
            if (buffer.length() > 0) result.setCity(buffer.toString());
            // Zip code
            String zipCode = cleanup(address.getZipCode());
            // Every digit is kept, even repeated ones, since cleanup never collapses digits.
            if (zipCode.length() > 0) result.setZipCode(zipCode);
            // Civic
            String civic = cleanup(address.getCivic(), INFIXES);
            if (civic.length() > 0) result.setCivic(civic);
        }
        return result;
    }

    public Criteria getCriteria(Criteria criteria, DeduplicationCode code) throws HibernateException {
        // The example applies to the "item" sub-criteria, which is what gets returned; Example
        // skips null properties and excludeZeroes also skips zero numbers.
        return criteria.createCriteria("item").add(Example.create(code).excludeZeroes());
    }

    protected String cleanup(String source) {
        return this.cleanup(source, null);
    }

    protected String cleanup(String source, String[] removable) {
        if (source != null) {
            source = source.toUpperCase();
            if (removable != null) {
                for (int i = 0; i < removable.length; i++) {
                    source = source.replaceAll(removable[i], "");
                }
            }
            // Runs are checked against the original characters, before special ones are removed:
            // "AAB" gives "AB", but "A-A" gives "AA".
            StringBuffer result = new StringBuffer(source.length());
            char[] chars = source.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if (Character.isDigit(chars[i])) result.append(chars[i]);
                else if (i == 0 || (i > 0 && chars[i] != chars[i - 1])) {
                    boolean special = false;
                    for (int j = 0; j < SPECIAL_CHARS.length; j++) {
                        if (chars[i] == SPECIAL_CHARS[j]) {
                            special = true;
                            break;
                        }
                    }
                    if (!special) result.append(chars[i]);
                }
            }
            return result.toString();
        }
        return "";
    }

    /**
     * Expects upper-case input, as cleanup produces; Y counts as a vowel.
     */
    protected boolean isVowel(char c) {
        switch (c) {
        case 'A':
        case 'E':
        case 'I':
        case 'O':
        case 'U':
        case 'Y':
            return true;
        }
        return false;
    }
}
