/*
 * Public entry points over MessageBaseDao that also run bulk deletes as raw SQL on the same table,
 * using the same rule of closing the database only if the method opened it. Lookups pass a WHERE
 * fragment to selectMessages, so each returns a new list of ReceiptLine objects.
 */
package sk.solvefen.smartzona.data;

import android.database.Cursor;

import java.util.ArrayList;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.model.ReceiptLine;

public class MessageDao extends MessageBaseDao {
	
	@Override
	protected void readExtras(Cursor cursor, ReceiptLine message) {
		super.readExtras(cursor, message);
	}
	
	public void clearAll() {
		boolean wasOpen = database.isOpen();
		database.open();
		database.db.execSQL("DELETE FROM SmartMessage");
		if (!wasOpen) {
			database.close();
		}
	}
	
	public void deleteOtherProjects() {
		boolean wasOpen = database.isOpen();
		database.open();
		// Keeps only rows of AppSettings.currentProjectId as it stands at call time.
		String deleteCommand = "DELETE FROM SmartMessage WHERE current_project_id <> " + AppSettings.currentProjectId;
		database.db.execSQL(deleteCommand);
		if (!wasOpen) {
			database.close();
		}
	}
	
	public boolean removeMessage(int messageId) {
		return super.deleteById(messageId);
	}	
	
	public int addMessage(ReceiptLine receipt) {
		return super.insertMessage(receipt);
	}
	
	public ReceiptLine findByRegion(int region) {
		// Several rows may share a region; only the first one the query returns is used, and null
		// means none matched.
		ArrayList<ReceiptLine> entries = super.selectMessages("region=" + region, null);
		
		ReceiptLine receiptLine = null;
		if (entries.size() > 0) {
			receiptLine = entries.get(0);
		}
		
		return receiptLine;
	}
	
	public void clearTemporary() {
		boolean wasOpen = database.isOpen();
		database.open();
		// Two passes: rows whose type is not 3 go first, then type-3 rows with can_clean_on_start
		// = 1, so only type-3 rows with another flag value survive.
		String deleteCommand = "DELETE FROM SmartMessage WHERE message_type <> 3";
		database.db.execSQL(deleteCommand);
		deleteCommand = "DELETE FROM SmartMessage WHERE can_clean_on_start = 1 AND message_type = 3";
		database.db.execSQL(deleteCommand);
		if (!wasOpen) {
			database.close();
		}
	}

	
	public ArrayList<ReceiptLine> listAll() {
		return super.selectMessages(null, null);
	}
	
	public boolean updateMessage(ReceiptLine receipt) {
		return super.updateRow(receipt);
	}
	
	public ArrayList<ReceiptLine> listExpired() {
		// Selects type-2 rows whose exit_message_time lies before the current clock in
		// milliseconds.
		return super.selectMessages("message_type=2 AND exit_message_time<" + System.currentTimeMillis(), null);
	}

	public int countExitMessages() {
		// Counts by loading every type-2 row and taking the list size.
		ArrayList<ReceiptLine> list = super.selectMessages("message_type=2", null);
		return list.size();
	}
}
