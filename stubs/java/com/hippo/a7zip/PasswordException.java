/*
 * Stand-in for the 7-Zip binding com.hippo.a7zip (not served by any registry), written from its
 * callers (archive.extract.SevenZipExtractor): an encrypted entry was read without a password.
 */
package com.hippo.a7zip;

public class PasswordException extends ArchiveException {

    public PasswordException(String message) {
        super(message);
    }
}
