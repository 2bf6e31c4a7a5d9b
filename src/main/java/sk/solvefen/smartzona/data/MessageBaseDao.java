/*
 * Maps ReceiptLine objects to rows of the SmartMessage table through the shared Database.DEFAULT
 * instance. insertMessage, deleteById, selectMessages and updateRow each note whether the database
 * was already open, open it, run their statement and close it only if they opened it, so a caller
 * holding it open keeps it open. queryMessages expects an open database, which selectMessages
 * provides, and every row read by readMessage then passes through the readExtras hook for
 * subclasses.
 */
package sk.solvefen.smartzona.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.model.ReceiptLine;

public class MessageBaseDao {
	
	/**
	 * Protected so subclasses such as MessageDao run their own SQL on the same connection under
	 * the same open and close rule.
	 */
	protected Database database = Database.DEFAULT;
	
	protected int insertMessage(ReceiptLine receipt) {		
		ContentValues values = new ContentValues();
		// Fields map to columns under other names: state goes to message_type and sensor id to
		// region; message_id is left for the database to assign.
		values.put("last_time", receipt.getLastTime());
		values.put("message_type", receipt.getState());
		values.put("exit_message_time", receipt.getExitMessageTime());
		values.put("region", receipt.getSensorId());
		values.put("current_project_id", receipt.getCurrentProjectId());
		values.put("show_online_message", receipt.getShowOnlineMessage());
		values.put("can_clean_on_start", receipt.getCanCleanOnStart());

		boolean wasOpen = database.isOpen();
		database.open();
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, and the cast to int
		// keeps that -1.
		int insertId = (int)database.db.insert("SmartMessage", null,
	            values);

		if (!wasOpen) {
			database.close();
		}
		return insertId;
	}
	
	protected Cursor queryMessages(String selection, String order) {
		// Selection and order are raw SQL fragments; a null selection returns every row and a null
		// order leaves the order to the database.
		return database.db.query(true, "SmartMessage",
				new String[] {
						"message_id",
						"last_time",
						"message_type",
						"exit_message_time",
						"region",
						"current_project_id",
						"show_online_message",
						"can_clean_on_start"},
				selection, null, null, null, order, null);
	}
		
	protected ReceiptLine readMessage(Cursor cursor) {
		ReceiptLine message = new ReceiptLine();
		int index;
		// getColumnIndex gives -1 for a column absent from the cursor, so a missing column leaves
		// that field at its ReceiptLine default.
		index = cursor.getColumnIndex("message_id");
		if (index > -1) message.setMessageId(cursor.getInt(index));
		index = cursor.getColumnIndex("last_time");
		if (index > -1) message.setLastTime(cursor.getLong(index));
		index = cursor.getColumnIndex("message_type");
		if (index > -1) message.setState(cursor.getInt(index));
		index = cursor.getColumnIndex("exit_message_time");
		if (index > -1) message.setExitMessageTime(cursor.getLong(index));
		index = cursor.getColumnIndex("region");
		if (index > -1) message.setSensorId(cursor.getInt(index));
		index = cursor.getColumnIndex("current_project_id");
		if (index > -1) message.setCurrentProjectId(cursor.getInt(index));
		index = cursor.getColumnIndex("show_online_message");
		if (index > -1) message.setShowOnlineMessage(cursor.getInt(index));
		index = cursor.getColumnIndex("can_clean_on_start");
		if (index > -1) message.setCanCleanOnStart(cursor.getInt(index));
		readExtras(cursor, message);
		return message;		
	}
	
	/**
	 * Empty hook run after the base columns are read; subclasses override it to read more columns
	 * from the same row.
	 */
	protected void readExtras(Cursor cursor, ReceiptLine message) {
		
	}	
	
	protected boolean deleteById(int messageId) {
		boolean wasOpen = database.isOpen();
		database.open();
		int deletedRows = database.db.delete("SmartMessage",
				"message_id = " + messageId, null);
		if (!wasOpen) {
			database.close();
		}
		// True only when exactly one row matched; no match gives false.
		return deletedRows == 1;
	}
	
	protected ArrayList<ReceiptLine> selectMessages(String selection, String order) {
		ArrayList<ReceiptLine> outputList = new ArrayList<ReceiptLine>();
		boolean wasOpen = database.isOpen();
		database.open();
		Cursor cursor = queryMessages(selection, order);
		// An empty result gives an empty list, never null; the cursor is closed before the
		// database so it does not outlive the connection.
		if (cursor.getCount() > 0){
			if (cursor.moveToFirst()) {
				do {
					ReceiptLine receipt = readMessage(cursor);
					outputList.add(receipt);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		
		if (!wasOpen) {
			database.close();
		}
		return outputList;
	}
	
	protected boolean updateRow(ReceiptLine receipt) {
		ContentValues values = new ContentValues();
		values.put("last_time", receipt.getLastTime());
		values.put("message_type", receipt.getState());
		values.put("exit_message_time", receipt.getExitMessageTime());
		values.put("region", receipt.getSensorId());
		values.put("current_project_id", receipt.getCurrentProjectId());
		values.put("show_online_message", receipt.getShowOnlineMessage());	
		values.put("can_clean_on_start", receipt.getCanCleanOnStart());
		
		boolean wasOpen = database.isOpen();
		database.open(); 	    
	    // The row is found by message_id, so the receipt must carry the id set by readMessage; an
	    // unknown id updates nothing and returns false.
	    int updatedRows = database.db.update("SmartMessage", values, "message_id = " + receipt.getMessageId(), null);
	    
	    if (!wasOpen) {
	      database.close();
	    }
	    
	    return updatedRows == 1;
	}	  
}
