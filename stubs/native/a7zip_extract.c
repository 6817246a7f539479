/* Stand-in for the 7-Zip binding's native library (liba7zip-extract.so): empty, so that the
 * app's LibraryLoader can really load it; the reading is done in Java by stubs/java. */
int a7zip_extract_stub;
