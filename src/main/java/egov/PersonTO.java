/*
 * Carries one person's data as a serializable value: first name, name and sex are fixed by the
 * constructor and can only be read, while address and partner names can be set afterwards. Getters
 * and setters read and write the fields as they are, with no checks, so null values pass through
 * unchanged.
 */
package egov;

import java.io.Serializable;

/**
 * @stereotype entity
 */
public class PersonTO implements Serializable {

    private String firstName;
    private String name;
    private boolean male;
    private String address;
    /**
     * Names of the partner; null while the person is not married.
     */
    private String partnerFirstName;
    private String partnerLastName;

    /**
     * Address and both partner names start out null; only their setters fill them.
     */
    public PersonTO(String firstName, String name, boolean male) {
        this.firstName = firstName;
        this.name = name;
        this.male = male;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getName() {
        return name;
    }

    public boolean isMale() {
        return male;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPartnerFirstName() {
        return partnerFirstName;
    }

    public void setPartnerFirstName(String partnerFirstName) {
        this.partnerFirstName = partnerFirstName;
    }

    public String getPartnerLastName() {
        return partnerLastName;
    }

    public void setPartnerLastName(String partnerLastName) {
        this.partnerLastName = partnerLastName;
    }

}
