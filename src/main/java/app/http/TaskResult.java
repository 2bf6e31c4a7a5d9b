/*
 * Mutable result holder; attempt starts at -1, and AsyncRunner's failure result sets it to 0.
 */
package app.http;

public class TaskResult {
   public Object value;
   public int statusCode;
   public String message;
   public boolean failed;
   public int attempt=-1;
}
