/*
 * Adds nothing to Receipt and carries exactly its fields and accessors.
 */
package sk.solvefen.smartzona.model;

public class ReceiptLine  extends Receipt {

}
