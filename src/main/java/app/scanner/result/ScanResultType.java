/*
 * Kinds of quiz page a scan result can be, each with a fixed numeric typeId.
 */
package app.scanner.result;

public enum ScanResultType {
  TEXT(1), QUESTION(3), OPTIN(7), RESULTS(8);

  public final int typeId;

  ScanResultType(int typeId) {
    this.typeId = typeId;
  }
}
