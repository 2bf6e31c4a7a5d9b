package sk.solvefen.smartzona.model;

/**
 * Adds no fields; carries exactly what Receipt has. The message names below use its fields:
 * receiptNumber is the message id, issuedAt the last time, paidAt the exit message time, items the
 * message type (state), unitPrice the region (sensor id), discount the current project id,
 * totalAmount the show-online-message flag and tax the can-clean-on-start (seen online) flag.
 */
public class ReceiptLine  extends Receipt {
	public int getMessageId() {
		return getReceiptNumber();
	}
	public void setMessageId(int messageId) {
		setReceiptNumber(messageId);
	}
	public int getId() {
		return getReceiptNumber();
	}
	public long getLastTime() {
		return getIssuedAt();
	}
	public void setLastTime(long lastTime) {
		setIssuedAt(lastTime);
	}
	public void setTimestamp(long timestamp) {
		setIssuedAt(timestamp);
	}
	public long getExitMessageTime() {
		return getPaidAt();
	}
	public void setExitMessageTime(long exitMessageTime) {
		setPaidAt(exitMessageTime);
	}
	public void setExpiresAt(long expiresAt) {
		setPaidAt(expiresAt);
	}
	public int getMessageType() {
		return getItems();
	}
	public void setMessageType(int messageType) {
		setItems(messageType);
	}
	public int getState() {
		return getItems();
	}
	public void setState(int state) {
		setItems(state);
	}
	public int getRegion() {
		return getUnitPrice();
	}
	public void setRegion(int region) {
		setUnitPrice(region);
	}
	public int getSensorId() {
		return getUnitPrice();
	}
	public void setSensorId(int sensorId) {
		setUnitPrice(sensorId);
	}
	public int getCurrentProjectId() {
		return getDiscount();
	}
	public void setCurrentProjectId(int currentProjectId) {
		setDiscount(currentProjectId);
	}
	public void setProjectId(int projectId) {
		setDiscount(projectId);
	}
	public int getShowOnlineMessage() {
		return getTotalAmount();
	}
	public void setShowOnlineMessage(int showOnlineMessage) {
		setTotalAmount(showOnlineMessage);
	}
	public int getOnlineMessage() {
		return getTotalAmount();
	}
	public void setOnlineMessage(int onlineMessage) {
		setTotalAmount(onlineMessage);
	}
	public int getCanCleanOnStart() {
		return getTax();
	}
	public void setCanCleanOnStart(int canCleanOnStart) {
		setTax(canCleanOnStart);
	}
	public int getSeenOnline() {
		return getTax();
	}
	public void setSeenOnline(int seenOnline) {
		setTax(seenOnline);
	}
}
