package sk.solvefen.smartzona.model;

/**
 * Values are stored exactly as set. totalAmount is not computed from unitPrice, items, discount or
 * tax, so callers must keep them consistent.
 */
public class Receipt {
	private int receiptNumber;
	/**
	 * issuedAt and paidAt are longs and read 0 until set.
	 */
	private long issuedAt;
	private int items;
	private long paidAt;
	private int unitPrice;
	private int discount;
	private int totalAmount;
	private int tax;
	public int getTax() {
		return tax;
	}
	public void setTax (int tax) {
		this.tax = tax;
	}
	public void setPaidAt(long paidAt){
		this.paidAt=paidAt;
	}
    public int getDiscount() {
    	return discount;    	
    }
	public void setDiscount(int discount) {
		this.discount=discount;
	}
	public void setIssuedAt(long issuedAt) {
		this.issuedAt = issuedAt;
	}
	public long getPaidAt() {
		return paidAt;
	}
	public void setReceiptNumber(int receiptNumber) {
		this.receiptNumber=receiptNumber;
	}
    public long getIssuedAt() {
    	return issuedAt;    	
    }
    public void setItems(int items) {
		this.items=items;
	}
	public int getReceiptNumber() {
		return receiptNumber;
	}
    public void setUnitPrice(int unitPrice) {
    	this.unitPrice=unitPrice;    	
    }
    public int getItems() {
    	return items;
		
	}
    public void setTotalAmount(int total) {
		this.totalAmount=total;
	}
    public int getUnitPrice() {
    	return unitPrice;    	
    }
    public int getTotalAmount() {
    	return totalAmount;
		
	}
	

}
