/*
 * Three distinct integer constants; 2131689477, between miscBId and miscCId, is not assigned here.
 */
package app.resource.ids;

public abstract class MiscIds {
	public static final int miscAId = 2131689475;
	public static final int miscBId = 2131689476;
	public static final int miscCId = 2131689478;
}
