package egov;

import java.io.Serializable;

/**
 * A document attached to a marriage. The type is fixed at construction; the delivery date stays
 * null until set.
 */
public class DocumentTO implements Serializable {
	private String type;
	private String deliveryDate;
	public DocumentTO(String type) {
		super();
		this.type = type;
	}
	/**
	 * @return Returns the deliveryDate.
	 */
	public String getDeliveryDate() {
		return deliveryDate;
	}
	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param deliveryDate The deliveryDate to set.
	 */
	public void setDeliveryDate(String deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

}
