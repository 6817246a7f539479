/*
 * Holds a single shared integer constant whose value is zero.
 */
package app.file;

public class FileConstants {

    public static final int DEFAULT_VALUE = 0;
}
