/*
 * A mutable record of ids, a state code, two long time values and two int options, each reached
 * through its own getter and setter. No method reads or changes another field, so there is no call
 * order to follow.
 */
package sk.solvefen.smartzona.model;

/**
 * Values are stored exactly as set.
 */
public class Receipt {
	private int messageId;
	/**
	 * lastTime and exitMessageTime are longs and read 0 until set.
	 */
	private long lastTime;
	/**
	 * Any int is accepted. Nothing here limits state to a fixed set of codes.
	 */
	private int state;
	private long exitMessageTime;
	private int sensorId;
	/**
	 * Not linked to sensorId or messageId. Each is set separately.
	 */
	private int currentProjectId;
	/**
	 * showOnlineMessage and canCleanOnStart are ints, not booleans, so values other than 0 or 1
	 * are stored unchanged.
	 */
	private int showOnlineMessage;
	private int canCleanOnStart;
	public int getCanCleanOnStart() {
		return canCleanOnStart;
	}
	public void setCanCleanOnStart (int canCleanOnStart) {
		this.canCleanOnStart = canCleanOnStart;
	}
	public void setExitMessageTime(long exitMessageTime){
		this.exitMessageTime=exitMessageTime;
	}
    public int getCurrentProjectId() {
    	return currentProjectId;    	
    }
	public void setCurrentProjectId(int currentProjectId) {
		this.currentProjectId=currentProjectId;
	}
	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
	public long getExitMessageTime() {
		return exitMessageTime;
	}
	public void setMessageId(int messageId) {
		this.messageId=messageId;
	}
    public long getLastTime() {
    	return lastTime;    	
    }
    public void setState(int state) {
		this.state=state;
	}
	public int getMessageId() {
		return messageId;
	}
    public void setSensorId(int sensorId) {
    	this.sensorId=sensorId;    	
    }
    public int getState() {
    	return state;
		
	}
    public void setShowOnlineMessage(int showOnlineMessage) {
		this.showOnlineMessage=showOnlineMessage;
	}
    public int getSensorId() {
    	return sensorId;    	
    }
    public int getShowOnlineMessage() {
    	return showOnlineMessage;
		
	}
	

}
