package app.mimetype;

import android.webkit.MimeTypeMap;

import com.a666z.filemanager.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A database of mime types.
 */
public class MimeTypes {
    
    public static boolean isImage(String extension) {
        // getMimeType is called once per check; isImage and isVideo do not share the lookup, so a
        // caller testing both runs the whole three-tier resolution twice.
        String mimeType = getMimeType(extension);
        // This is the only case in which getMimeType gives back null, namely a null or empty
        // argument; every other argument reaches the pattern test with a non-null string.
        if(mimeType == null) {
            return false;
        }
        return Pattern.matches("image/*".replace("*", ".*"), mimeType);
    }

    /**
     * Same structure as isImage, testing for "video/". For extensions the platform does not know,
     * the fallback table decides the category, and for some keys a later put replaced an earlier
     * value of another type: "3gpp" is first stored as "audio/3gpp" and then as "video/3gpp", so
     * through the table it counts as video. Likewise "jpm" ends as "video/jpm", which makes
     * isVideo true and isImage false for it whenever the table is used.
     */
    public static boolean isVideo(String extension) {
        String mimeType = getMimeType(extension);
        if(mimeType == null) {
            return false;
        }
        return Pattern.matches("video/*".replace("*", ".*"), mimeType);
    }

    public static String getMimeType(String extension) {

        // Checked before anything else because toLowerCase would throw on null; an empty string is
        // treated as having no extension and is not looked up at all.
        if (extension == null || extension.isEmpty()) {
            return null;
        }

        // Locale.ROOT makes the lowercasing independent of the device's default language. Under a
        // Turkish default locale, for instance, an uppercase "I" would become a dotless i and
        // "INI" would miss the "ini" key. The lowercased value is also what the fallback table is
        // queried with, so an entry added with an uppercase key could never be reached through
        // this method.
        extension = extension.toLowerCase(Locale.ROOT);

        // The platform map is asked first, so whenever it knows an extension its answer wins and
        // the table below is not consulted; the table's contents, including which of two repeated
        // puts survived, only matter for extensions for which getMimeTypeFromExtension returns
        // null. getSingleton returns a shared instance, so no object is created per call.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        // Fall back to the built-in table when the platform doesn't know the extension.
        if (mimeType == null) {

            // Looked up with the already lowercased key. HashMap.get returns null for a key with
            // no entry, which falls through to the wildcard. Because the map is public, entries
            // other code adds or removes at runtime are seen here on the next call.
            mimeType = mimeTypesByExtension.get(extension);
        }

        // Reached when neither source has an entry, which is how an unknown extension is told
        // apart from a missing one.
        if(mimeType == null) {
            // The wildcard keeps the return value non-null past the input guard. It fails both the
            // "image/" and "video/" patterns, so isImage and isVideo classify unknown types as
            // neither.
            mimeType = "*/*";
        }

        return mimeType;
    }

    /**
     * Built-in fallback from a lowercase, dot-less extension to a full MIME type, read by
     * getMimeType only after the platform map returns null. The field is final, so the reference
     * never changes, but the HashMap's contents can still be changed by any code. The static block
     * that follows fills it when the class initializes. Several keys are put more than once; put
     * replaces the stored value, so the put that comes last in the block is the one lookups see.
     */
    public static final Map<String, String> mimeTypesByExtension = new HashMap<>();
    static {

        // Application types come first. Each key is a bare extension and each value a complete
        // "type/subtype" string, sometimes with a structured suffix such as "+xml", "+json" or
        // "+zip"; isImage and isVideo never look past the top-level type, so suffixes do not
        // affect them.
        mimeTypesByExtension.put("ez", "application/andrew-inset");
        mimeTypesByExtension.put("aw", "application/applixware");
        mimeTypesByExtension.put("atom", "application/atom+xml");
        mimeTypesByExtension.put("atomcat", "application/atomcat+xml");
        mimeTypesByExtension.put("atomdeleted", "application/atomdeleted+xml");
        mimeTypesByExtension.put("atomsvc", "application/atomsvc+xml");
        mimeTypesByExtension.put("dwd", "application/atsc-dwd+xml");
        mimeTypesByExtension.put("held", "application/atsc-held+xml");
        mimeTypesByExtension.put("rsat", "application/atsc-rsat+xml");
        // "bdoc" is put again further down as "application/x-bdoc"; the later put replaces this
        // value, so a table lookup for "bdoc" returns "application/x-bdoc", not
        // "application/bdoc".
        mimeTypesByExtension.put("bdoc", "application/bdoc");
        mimeTypesByExtension.put("xcs", "application/calendar+xml");
        mimeTypesByExtension.put("ccxml", "application/ccxml+xml");
        mimeTypesByExtension.put("cdfx", "application/cdfx+xml");
        mimeTypesByExtension.put("cdmia", "application/cdmi-capability");
        mimeTypesByExtension.put("cdmic", "application/cdmi-container");
        mimeTypesByExtension.put("cdmid", "application/cdmi-domain");
        mimeTypesByExtension.put("cdmio", "application/cdmi-object");
        mimeTypesByExtension.put("cdmiq", "application/cdmi-queue");
        mimeTypesByExtension.put("cu", "application/cu-seeme");
        mimeTypesByExtension.put("mpd", "application/dash+xml");
        mimeTypesByExtension.put("davmount", "application/davmount+xml");
        mimeTypesByExtension.put("dbk", "application/docbook+xml");
        mimeTypesByExtension.put("dssc", "application/dssc+der");
        mimeTypesByExtension.put("xdssc", "application/dssc+xml");
        // "es" and "ecma" share one value. Each alias is its own map entry, so changing the type
        // for a format means changing every key that carries it.
        mimeTypesByExtension.put("es", "application/ecmascript");
        mimeTypesByExtension.put("ecma", "application/ecmascript");
        mimeTypesByExtension.put("emma", "application/emma+xml");
        mimeTypesByExtension.put("emotionml", "application/emotionml+xml");
        mimeTypesByExtension.put("epub", "application/epub+zip");
        mimeTypesByExtension.put("exi", "application/exi");
        mimeTypesByExtension.put("fdt", "application/fdt+xml");
        mimeTypesByExtension.put("pfr", "application/font-tdpfr");
        mimeTypesByExtension.put("geojson", "application/geo+json");
        mimeTypesByExtension.put("gml", "application/gml+xml");
        mimeTypesByExtension.put("gpx", "application/gpx+xml");
        mimeTypesByExtension.put("gxf", "application/gxf");
        // "gz" maps to "application/gzip". The icon table further down also has a "gz" key, but
        // the two maps are separate, so changing one has no effect on the other.
        mimeTypesByExtension.put("gz", "application/gzip");
        mimeTypesByExtension.put("hjson", "application/hjson");
        mimeTypesByExtension.put("stk", "application/hyperstudio");
        mimeTypesByExtension.put("ink", "application/inkml+xml");
        mimeTypesByExtension.put("inkml", "application/inkml+xml");
        mimeTypesByExtension.put("ipfix", "application/ipfix");
        mimeTypesByExtension.put("its", "application/its+xml");
        // "jar", "war" and "ear" all map to "application/java-archive"; none of the three is put
        // again later in this block, so this value is final for each.
        mimeTypesByExtension.put("jar", "application/java-archive");
        mimeTypesByExtension.put("war", "application/java-archive");
        mimeTypesByExtension.put("ear", "application/java-archive");
        mimeTypesByExtension.put("ser", "application/java-serialized-object");
        mimeTypesByExtension.put("class", "application/java-vm");
        // "js" and "mjs" share "application/javascript", while "jsx" is placed much later under
        // "text/jsx"; neighbouring extensions can sit in different top-level types.
        mimeTypesByExtension.put("js", "application/javascript");
        mimeTypesByExtension.put("mjs", "application/javascript");
        // "json" and "map" both map to "application/json"; a lookup of "map" therefore returns a
        // JSON type rather than anything image-related.
        mimeTypesByExtension.put("json", "application/json");
        mimeTypesByExtension.put("map", "application/json");
        mimeTypesByExtension.put("json5", "application/json5");
        mimeTypesByExtension.put("jsonml", "application/jsonml+json");
        mimeTypesByExtension.put("jsonld", "application/ld+json");
        mimeTypesByExtension.put("lgr", "application/lgr+xml");
        mimeTypesByExtension.put("lostxml", "application/lost+xml");
        mimeTypesByExtension.put("hqx", "application/mac-binhex40");
        mimeTypesByExtension.put("cpt", "application/mac-compactpro");
        mimeTypesByExtension.put("mads", "application/mads+xml");
        mimeTypesByExtension.put("webmanifest", "application/manifest+json");
        mimeTypesByExtension.put("mrc", "application/marc");
        mimeTypesByExtension.put("mrcx", "application/marcxml+xml");
        mimeTypesByExtension.put("ma", "application/mathematica");
        mimeTypesByExtension.put("nb", "application/mathematica");
        mimeTypesByExtension.put("mb", "application/mathematica");
        mimeTypesByExtension.put("mathml", "application/mathml+xml");
        mimeTypesByExtension.put("mbox", "application/mbox");
        mimeTypesByExtension.put("mscml", "application/mediaservercontrol+xml");
        mimeTypesByExtension.put("metalink", "application/metalink+xml");
        mimeTypesByExtension.put("meta4", "application/metalink4+xml");
        mimeTypesByExtension.put("mets", "application/mets+xml");
        mimeTypesByExtension.put("maei", "application/mmt-aei+xml");
        mimeTypesByExtension.put("musd", "application/mmt-usd+xml");
        mimeTypesByExtension.put("mods", "application/mods+xml");
        mimeTypesByExtension.put("m21", "application/mp21");
        mimeTypesByExtension.put("mp21", "application/mp21");
        mimeTypesByExtension.put("mp4s", "application/mp4");
        mimeTypesByExtension.put("m4p", "application/mp4");
        // "doc" and "dot" share "application/msword"; the Open XML forms "docx" and "dotx" have
        // separate entries later with their own longer types.
        mimeTypesByExtension.put("doc", "application/msword");
        mimeTypesByExtension.put("dot", "application/msword");
        mimeTypesByExtension.put("mxf", "application/mxf");
        mimeTypesByExtension.put("nq", "application/n-quads");
        mimeTypesByExtension.put("nt", "application/n-triples");
        mimeTypesByExtension.put("cjs", "application/node");
        // Start of a run of keys mapped to "application/octet-stream". Several of them are put
        // again further down with more specific types, and the later puts win: "exe", "dll" and
        // "msi" end as "application/x-msdownload", "deb" as "application/x-debian-package", "dmg"
        // as "application/x-apple-diskimage" and "iso" as "application/x-iso9660-image". Keys that
        // are not repeated, such as "bin", "so", "img" or "pkg", keep "application/octet-stream".
        mimeTypesByExtension.put("bin", "application/octet-stream");
        mimeTypesByExtension.put("dms", "application/octet-stream");
        mimeTypesByExtension.put("lrf", "application/octet-stream");
        mimeTypesByExtension.put("mar", "application/octet-stream");
        mimeTypesByExtension.put("so", "application/octet-stream");
        mimeTypesByExtension.put("dist", "application/octet-stream");
        mimeTypesByExtension.put("distz", "application/octet-stream");
        mimeTypesByExtension.put("pkg", "application/octet-stream");
        mimeTypesByExtension.put("bpk", "application/octet-stream");
        mimeTypesByExtension.put("dump", "application/octet-stream");
        mimeTypesByExtension.put("elc", "application/octet-stream");
        mimeTypesByExtension.put("deploy", "application/octet-stream");
        // First of three puts for "exe": octet-stream here, then "application/x-msdos-program",
        // then "application/x-msdownload", which is the value that stays.
        mimeTypesByExtension.put("exe", "application/octet-stream");
        mimeTypesByExtension.put("dll", "application/octet-stream");
        mimeTypesByExtension.put("deb", "application/octet-stream");
        mimeTypesByExtension.put("dmg", "application/octet-stream");
        mimeTypesByExtension.put("iso", "application/octet-stream");
        mimeTypesByExtension.put("img", "application/octet-stream");
        mimeTypesByExtension.put("msi", "application/octet-stream");
        mimeTypesByExtension.put("msp", "application/octet-stream");
        mimeTypesByExtension.put("msm", "application/octet-stream");
        mimeTypesByExtension.put("buffer", "application/octet-stream");
        mimeTypesByExtension.put("oda", "application/oda");
        mimeTypesByExtension.put("opf", "application/oebps-package+xml");
        mimeTypesByExtension.put("ogx", "application/ogg");
        mimeTypesByExtension.put("omdoc", "application/omdoc+xml");
        mimeTypesByExtension.put("onetoc", "application/onenote");
        mimeTypesByExtension.put("onetoc2", "application/onenote");
        mimeTypesByExtension.put("onetmp", "application/onenote");
        mimeTypesByExtension.put("onepkg", "application/onenote");
        mimeTypesByExtension.put("oxps", "application/oxps");
        mimeTypesByExtension.put("relo", "application/p2p-overlay+xml");
        mimeTypesByExtension.put("xer", "application/patch-ops-error+xml");
        // "pdf" appears once, so a table lookup always gives "application/pdf"; the platform's
        // answer, if it has one, still takes precedence.
        mimeTypesByExtension.put("pdf", "application/pdf");
        mimeTypesByExtension.put("pgp", "application/pgp-encrypted");
        mimeTypesByExtension.put("asc", "application/pgp-signature");
        mimeTypesByExtension.put("sig", "application/pgp-signature");
        mimeTypesByExtension.put("prf", "application/pics-rules");
        mimeTypesByExtension.put("p10", "application/pkcs10");
        mimeTypesByExtension.put("p7m", "application/pkcs7-mime");
        mimeTypesByExtension.put("p7c", "application/pkcs7-mime");
        mimeTypesByExtension.put("p7s", "application/pkcs7-signature");
        mimeTypesByExtension.put("p8", "application/pkcs8");
        // "ac" is put again under the vendor types as "application/vnd.nokia.n-gage.ac+xml"; that
        // later put replaces this one, so "application/pkix-attr-cert" is never returned for "ac".
        mimeTypesByExtension.put("ac", "application/pkix-attr-cert");
        mimeTypesByExtension.put("cer", "application/pkix-cert");
        mimeTypesByExtension.put("crl", "application/pkix-crl");
        mimeTypesByExtension.put("pkipath", "application/pkix-pkipath");
        mimeTypesByExtension.put("pki", "application/pkixcmp");
        mimeTypesByExtension.put("pls", "application/pls+xml");
        // "ai", "eps" and "ps" share "application/postscript"; because the type is under
        // "application/", isImage returns false for these when the table decides.
        mimeTypesByExtension.put("ai", "application/postscript");
        mimeTypesByExtension.put("eps", "application/postscript");
        mimeTypesByExtension.put("ps", "application/postscript");
        mimeTypesByExtension.put("provx", "application/provenance+xml");
        mimeTypesByExtension.put("cww", "application/prs.cww");
        mimeTypesByExtension.put("pskcxml", "application/pskc+xml");
        mimeTypesByExtension.put("raml", "application/raml+yaml");
        mimeTypesByExtension.put("rdf", "application/rdf+xml");
        mimeTypesByExtension.put("owl", "application/rdf+xml");
        mimeTypesByExtension.put("rif", "application/reginfo+xml");
        mimeTypesByExtension.put("rnc", "application/relax-ng-compact-syntax");
        mimeTypesByExtension.put("rl", "application/resource-lists+xml");
        mimeTypesByExtension.put("rld", "application/resource-lists-diff+xml");
        mimeTypesByExtension.put("rs", "application/rls-services+xml");
        mimeTypesByExtension.put("rapd", "application/route-apd+xml");
        mimeTypesByExtension.put("sls", "application/route-s-tsid+xml");
        mimeTypesByExtension.put("rusd", "application/route-usd+xml");
        mimeTypesByExtension.put("gbr", "application/rpki-ghostbusters");
        mimeTypesByExtension.put("mft", "application/rpki-manifest");
        mimeTypesByExtension.put("roa", "application/rpki-roa");
        mimeTypesByExtension.put("rsd", "application/rsd+xml");
        mimeTypesByExtension.put("rss", "application/rss+xml");
        // "rtf" is put again in the text section as "text/rtf", which replaces this value; a table
        // lookup for "rtf" returns "text/rtf".
        mimeTypesByExtension.put("rtf", "application/rtf");
        mimeTypesByExtension.put("sbml", "application/sbml+xml");
        mimeTypesByExtension.put("scq", "application/scvp-cv-request");
        mimeTypesByExtension.put("scs", "application/scvp-cv-response");
        mimeTypesByExtension.put("spq", "application/scvp-vp-request");
        mimeTypesByExtension.put("spp", "application/scvp-vp-response");
        mimeTypesByExtension.put("sdp", "application/sdp");
        mimeTypesByExtension.put("senmlx", "application/senml+xml");
        mimeTypesByExtension.put("sensmlx", "application/sensml+xml");
        mimeTypesByExtension.put("setpay", "application/set-payment-initiation");
        mimeTypesByExtension.put("setreg", "application/set-registration-initiation");
        mimeTypesByExtension.put("shf", "application/shf+xml");
        mimeTypesByExtension.put("siv", "application/sieve");
        mimeTypesByExtension.put("sieve", "application/sieve");
        mimeTypesByExtension.put("smi", "application/smil+xml");
        mimeTypesByExtension.put("smil", "application/smil+xml");
        mimeTypesByExtension.put("rq", "application/sparql-query");
        mimeTypesByExtension.put("srx", "application/sparql-results+xml");
        mimeTypesByExtension.put("gram", "application/srgs");
        mimeTypesByExtension.put("grxml", "application/srgs+xml");
        mimeTypesByExtension.put("sru", "application/sru+xml");
        mimeTypesByExtension.put("ssdl", "application/ssdl+xml");
        mimeTypesByExtension.put("ssml", "application/ssml+xml");
        mimeTypesByExtension.put("swidtag", "application/swid+xml");
        mimeTypesByExtension.put("tei", "application/tei+xml");
        mimeTypesByExtension.put("teicorpus", "application/tei+xml");
        mimeTypesByExtension.put("tfi", "application/thraud+xml");
        mimeTypesByExtension.put("tsd", "application/timestamped-data");
        mimeTypesByExtension.put("toml", "application/toml");
        mimeTypesByExtension.put("ttml", "application/ttml+xml");
        mimeTypesByExtension.put("ubj", "application/ubjson");
        mimeTypesByExtension.put("rsheet", "application/urc-ressheet+xml");
        mimeTypesByExtension.put("td", "application/urc-targetdesc+xml");
        // Vendor-specific "vnd." types begin here. Keys that start with a digit, such as "1km",
        // are ordinary strings and are matched exactly like any other key.
        mimeTypesByExtension.put("1km", "application/vnd.1000minds.decision-model+xml");
        mimeTypesByExtension.put("plb", "application/vnd.3gpp.pic-bw-large");
        mimeTypesByExtension.put("psb", "application/vnd.3gpp.pic-bw-small");
        mimeTypesByExtension.put("pvb", "application/vnd.3gpp.pic-bw-var");
        mimeTypesByExtension.put("tcap", "application/vnd.3gpp2.tcap");
        mimeTypesByExtension.put("pwn", "application/vnd.3m.post-it-notes");
        mimeTypesByExtension.put("aso", "application/vnd.accpac.simply.aso");
        mimeTypesByExtension.put("imp", "application/vnd.accpac.simply.imp");
        mimeTypesByExtension.put("acu", "application/vnd.acucobol");
        mimeTypesByExtension.put("atc", "application/vnd.acucorp");
        mimeTypesByExtension.put("acutc", "application/vnd.acucorp");
        mimeTypesByExtension.put("air", "application/vnd.adobe.air-application-installer-package+zip");
        mimeTypesByExtension.put("fcdt", "application/vnd.adobe.formscentral.fcdt");
        mimeTypesByExtension.put("fxp", "application/vnd.adobe.fxp");
        mimeTypesByExtension.put("fxpl", "application/vnd.adobe.fxp");
        mimeTypesByExtension.put("xdp", "application/vnd.adobe.xdp+xml");
        mimeTypesByExtension.put("xfdf", "application/vnd.adobe.xfdf");
        mimeTypesByExtension.put("ahead", "application/vnd.ahead.space");
        mimeTypesByExtension.put("azf", "application/vnd.airzip.filesecure.azf");
        mimeTypesByExtension.put("azs", "application/vnd.airzip.filesecure.azs");
        mimeTypesByExtension.put("azw", "application/vnd.amazon.ebook");
        mimeTypesByExtension.put("acc", "application/vnd.americandynamics.acc");
        mimeTypesByExtension.put("ami", "application/vnd.amiga.ami");
        // "apk" maps to "application/vnd.android.package-archive"; it is a single put, so that is
        // what the table returns for "apk".
        mimeTypesByExtension.put("apk", "application/vnd.android.package-archive");
        mimeTypesByExtension.put("cii", "application/vnd.anser-web-certificate-issue-initiation");
        mimeTypesByExtension.put("fti", "application/vnd.anser-web-funds-transfer-initiation");
        mimeTypesByExtension.put("atx", "application/vnd.antix.game-component");
        mimeTypesByExtension.put("mpkg", "application/vnd.apple.installer+xml");
        // "key" maps to "application/vnd.apple.keynote". The icon table also has a "key" entry;
        // the two maps are looked up independently.
        mimeTypesByExtension.put("key", "application/vnd.apple.keynote");
        mimeTypesByExtension.put("m3u8", "application/vnd.apple.mpegurl");
        mimeTypesByExtension.put("numbers", "application/vnd.apple.numbers");
        mimeTypesByExtension.put("pages", "application/vnd.apple.pages");
        mimeTypesByExtension.put("pkpass", "application/vnd.apple.pkpass");
        mimeTypesByExtension.put("swi", "application/vnd.aristanetworks.swi");
        mimeTypesByExtension.put("iota", "application/vnd.astraea-software.iota");
        mimeTypesByExtension.put("aep", "application/vnd.audiograph");
        mimeTypesByExtension.put("bmml", "application/vnd.balsamiq.bmml+xml");
        mimeTypesByExtension.put("mpm", "application/vnd.blueice.multipass");
        mimeTypesByExtension.put("bmi", "application/vnd.bmi");
        mimeTypesByExtension.put("rep", "application/vnd.businessobjects");
        mimeTypesByExtension.put("cdxml", "application/vnd.chemdraw+xml");
        mimeTypesByExtension.put("mmd", "application/vnd.chipnuts.karaoke-mmd");
        mimeTypesByExtension.put("cdy", "application/vnd.cinderella");
        mimeTypesByExtension.put("csl", "application/vnd.citationstyles.style+xml");
        mimeTypesByExtension.put("cla", "application/vnd.claymore");
        mimeTypesByExtension.put("rp9", "application/vnd.cloanto.rp9");
        // The five "c4" keys share one value; each must be listed separately because lookups are
        // exact, with no prefix or pattern matching on keys.
        mimeTypesByExtension.put("c4g", "application/vnd.clonk.c4group");
        mimeTypesByExtension.put("c4d", "application/vnd.clonk.c4group");
        mimeTypesByExtension.put("c4f", "application/vnd.clonk.c4group");
        mimeTypesByExtension.put("c4p", "application/vnd.clonk.c4group");
        mimeTypesByExtension.put("c4u", "application/vnd.clonk.c4group");
        mimeTypesByExtension.put("c11amc", "application/vnd.cluetrust.cartomobile-config");
        mimeTypesByExtension.put("c11amz", "application/vnd.cluetrust.cartomobile-config-pkg");
        mimeTypesByExtension.put("csp", "application/vnd.commonspace");
        mimeTypesByExtension.put("cdbcmsg", "application/vnd.contact.cmsg");
        mimeTypesByExtension.put("cmc", "application/vnd.cosmocaller");
        mimeTypesByExtension.put("clkx", "application/vnd.crick.clicker");
        mimeTypesByExtension.put("clkk", "application/vnd.crick.clicker.keyboard");
        mimeTypesByExtension.put("clkp", "application/vnd.crick.clicker.palette");
        mimeTypesByExtension.put("clkt", "application/vnd.crick.clicker.template");
        mimeTypesByExtension.put("clkw", "application/vnd.crick.clicker.wordbank");
        mimeTypesByExtension.put("wbs", "application/vnd.criticaltools.wbs+xml");
        mimeTypesByExtension.put("pml", "application/vnd.ctc-posml");
        mimeTypesByExtension.put("ppd", "application/vnd.cups-ppd");
        mimeTypesByExtension.put("car", "application/vnd.curl.car");
        mimeTypesByExtension.put("pcurl", "application/vnd.curl.pcurl");
        mimeTypesByExtension.put("dart", "application/vnd.dart");
        mimeTypesByExtension.put("rdz", "application/vnd.data-vision.rdz");
        mimeTypesByExtension.put("dbf", "application/vnd.dbf");
        // The "uv" keys come in pairs such as "uvf" and "uvvf" that map to the same type; the same
        // pairing appears later for the audio, image and video variants, where the top-level type
        // decides how isImage and isVideo answer.
        mimeTypesByExtension.put("uvf", "application/vnd.dece.data");
        mimeTypesByExtension.put("uvvf", "application/vnd.dece.data");
        mimeTypesByExtension.put("uvd", "application/vnd.dece.data");
        mimeTypesByExtension.put("uvvd", "application/vnd.dece.data");
        mimeTypesByExtension.put("uvt", "application/vnd.dece.ttml+xml");
        mimeTypesByExtension.put("uvvt", "application/vnd.dece.ttml+xml");
        mimeTypesByExtension.put("uvx", "application/vnd.dece.unspecified");
        mimeTypesByExtension.put("uvvx", "application/vnd.dece.unspecified");
        mimeTypesByExtension.put("uvz", "application/vnd.dece.zip");
        mimeTypesByExtension.put("uvvz", "application/vnd.dece.zip");
        // Keys keep underscores and hyphens exactly as written; getMimeType only lowercases its
        // argument, so "fe_launch" or "sfd-hdstx" must be passed with the same punctuation to
        // match.
        mimeTypesByExtension.put("fe_launch", "application/vnd.denovo.fcselayout-link");
        mimeTypesByExtension.put("dna", "application/vnd.dna");
        mimeTypesByExtension.put("mlp", "application/vnd.dolby.mlp");
        mimeTypesByExtension.put("dpg", "application/vnd.dpgraph");
        mimeTypesByExtension.put("dfac", "application/vnd.dreamfactory");
        mimeTypesByExtension.put("kpxx", "application/vnd.ds-keypoint");
        mimeTypesByExtension.put("ait", "application/vnd.dvb.ait");
        mimeTypesByExtension.put("svc", "application/vnd.dvb.service");
        mimeTypesByExtension.put("geo", "application/vnd.dynageo");
        mimeTypesByExtension.put("mag", "application/vnd.ecowin.chart");
        mimeTypesByExtension.put("nml", "application/vnd.enliven");
        mimeTypesByExtension.put("esf", "application/vnd.epson.esf");
        mimeTypesByExtension.put("msf", "application/vnd.epson.msf");
        mimeTypesByExtension.put("qam", "application/vnd.epson.quickanime");
        mimeTypesByExtension.put("slt", "application/vnd.epson.salt");
        mimeTypesByExtension.put("ssf", "application/vnd.epson.ssf");
        mimeTypesByExtension.put("es3", "application/vnd.eszigno3+xml");
        mimeTypesByExtension.put("et3", "application/vnd.eszigno3+xml");
        mimeTypesByExtension.put("ez2", "application/vnd.ezpix-album");
        mimeTypesByExtension.put("ez3", "application/vnd.ezpix-package");
        mimeTypesByExtension.put("fdf", "application/vnd.fdf");
        mimeTypesByExtension.put("mseed", "application/vnd.fdsn.mseed");
        mimeTypesByExtension.put("seed", "application/vnd.fdsn.seed");
        mimeTypesByExtension.put("dataless", "application/vnd.fdsn.seed");
        mimeTypesByExtension.put("gph", "application/vnd.flographit");
        mimeTypesByExtension.put("ftc", "application/vnd.fluxtime.clip");
        mimeTypesByExtension.put("fm", "application/vnd.framemaker");
        mimeTypesByExtension.put("frame", "application/vnd.framemaker");
        mimeTypesByExtension.put("maker", "application/vnd.framemaker");
        mimeTypesByExtension.put("book", "application/vnd.framemaker");
        mimeTypesByExtension.put("fnc", "application/vnd.frogans.fnc");
        mimeTypesByExtension.put("ltf", "application/vnd.frogans.ltf");
        mimeTypesByExtension.put("fsc", "application/vnd.fsc.weblaunch");
        mimeTypesByExtension.put("oas", "application/vnd.fujitsu.oasys");
        mimeTypesByExtension.put("oa2", "application/vnd.fujitsu.oasys2");
        mimeTypesByExtension.put("oa3", "application/vnd.fujitsu.oasys3");
        mimeTypesByExtension.put("fg5", "application/vnd.fujitsu.oasysgp");
        mimeTypesByExtension.put("bh2", "application/vnd.fujitsu.oasysprs");
        mimeTypesByExtension.put("ddd", "application/vnd.fujixerox.ddd");
        mimeTypesByExtension.put("xdw", "application/vnd.fujixerox.docuworks");
        mimeTypesByExtension.put("xbd", "application/vnd.fujixerox.docuworks.binder");
        mimeTypesByExtension.put("fzs", "application/vnd.fuzzysheet");
        mimeTypesByExtension.put("txd", "application/vnd.genomatix.tuxedo");
        mimeTypesByExtension.put("ggb", "application/vnd.geogebra.file");
        mimeTypesByExtension.put("ggt", "application/vnd.geogebra.tool");
        mimeTypesByExtension.put("gex", "application/vnd.geometry-explorer");
        mimeTypesByExtension.put("gre", "application/vnd.geometry-explorer");
        mimeTypesByExtension.put("gxt", "application/vnd.geonext");
        mimeTypesByExtension.put("g2w", "application/vnd.geoplan");
        mimeTypesByExtension.put("g3w", "application/vnd.geospace");
        mimeTypesByExtension.put("gmx", "application/vnd.gmx");
        mimeTypesByExtension.put("gdoc", "application/vnd.google-apps.document");
        mimeTypesByExtension.put("gslides", "application/vnd.google-apps.presentation");
        mimeTypesByExtension.put("gsheet", "application/vnd.google-apps.spreadsheet");
        mimeTypesByExtension.put("kml", "application/vnd.google-earth.kml+xml");
        mimeTypesByExtension.put("kmz", "application/vnd.google-earth.kmz");
        mimeTypesByExtension.put("gqf", "application/vnd.grafeq");
        mimeTypesByExtension.put("gqs", "application/vnd.grafeq");
        mimeTypesByExtension.put("gac", "application/vnd.groove-account");
        mimeTypesByExtension.put("ghf", "application/vnd.groove-help");
        mimeTypesByExtension.put("gim", "application/vnd.groove-identity-message");
        mimeTypesByExtension.put("grv", "application/vnd.groove-injector");
        mimeTypesByExtension.put("gtm", "application/vnd.groove-tool-message");
        mimeTypesByExtension.put("tpl", "application/vnd.groove-tool-template");
        mimeTypesByExtension.put("vcg", "application/vnd.groove-vcard");
        mimeTypesByExtension.put("hal", "application/vnd.hal+xml");
        mimeTypesByExtension.put("zmm", "application/vnd.handheld-entertainment+xml");
        mimeTypesByExtension.put("hbci", "application/vnd.hbci");
        mimeTypesByExtension.put("les", "application/vnd.hhe.lesson-player");
        mimeTypesByExtension.put("hpgl", "application/vnd.hp-hpgl");
        mimeTypesByExtension.put("hpid", "application/vnd.hp-hpid");
        mimeTypesByExtension.put("hps", "application/vnd.hp-hps");
        mimeTypesByExtension.put("jlt", "application/vnd.hp-jlyt");
        mimeTypesByExtension.put("pcl", "application/vnd.hp-pcl");
        mimeTypesByExtension.put("pclxl", "application/vnd.hp-pclxl");
        mimeTypesByExtension.put("sfd-hdstx", "application/vnd.hydrostatix.sof-data");
        mimeTypesByExtension.put("mpy", "application/vnd.ibm.minipay");
        mimeTypesByExtension.put("afp", "application/vnd.ibm.modcap");
        mimeTypesByExtension.put("listafp", "application/vnd.ibm.modcap");
        mimeTypesByExtension.put("list3820", "application/vnd.ibm.modcap");
        mimeTypesByExtension.put("irm", "application/vnd.ibm.rights-management");
        mimeTypesByExtension.put("sc", "application/vnd.ibm.secure-container");
        mimeTypesByExtension.put("icc", "application/vnd.iccprofile");
        mimeTypesByExtension.put("icm", "application/vnd.iccprofile");
        mimeTypesByExtension.put("igl", "application/vnd.igloader");
        mimeTypesByExtension.put("ivp", "application/vnd.immervision-ivp");
        mimeTypesByExtension.put("ivu", "application/vnd.immervision-ivu");
        mimeTypesByExtension.put("igm", "application/vnd.insors.igm");
        mimeTypesByExtension.put("xpw", "application/vnd.intercon.formnet");
        mimeTypesByExtension.put("xpx", "application/vnd.intercon.formnet");
        mimeTypesByExtension.put("i2g", "application/vnd.intergeo");
        mimeTypesByExtension.put("qbo", "application/vnd.intu.qbo");
        mimeTypesByExtension.put("qfx", "application/vnd.intu.qfx");
        mimeTypesByExtension.put("rcprofile", "application/vnd.ipunplugged.rcprofile");
        mimeTypesByExtension.put("irp", "application/vnd.irepository.package+xml");
        mimeTypesByExtension.put("xpr", "application/vnd.is-xpr");
        mimeTypesByExtension.put("fcs", "application/vnd.isac.fcs");
        mimeTypesByExtension.put("jam", "application/vnd.jam");
        mimeTypesByExtension.put("rms", "application/vnd.jcp.javame.midlet-rms");
        mimeTypesByExtension.put("jisp", "application/vnd.jisp");
        mimeTypesByExtension.put("joda", "application/vnd.joost.joda-archive");
        mimeTypesByExtension.put("ktz", "application/vnd.kahootz");
        mimeTypesByExtension.put("ktr", "application/vnd.kahootz");
        mimeTypesByExtension.put("karbon", "application/vnd.kde.karbon");
        mimeTypesByExtension.put("chrt", "application/vnd.kde.kchart");
        mimeTypesByExtension.put("kfo", "application/vnd.kde.kformula");
        mimeTypesByExtension.put("flw", "application/vnd.kde.kivio");
        mimeTypesByExtension.put("kon", "application/vnd.kde.kontour");
        mimeTypesByExtension.put("kpr", "application/vnd.kde.kpresenter");
        mimeTypesByExtension.put("kpt", "application/vnd.kde.kpresenter");
        mimeTypesByExtension.put("ksp", "application/vnd.kde.kspread");
        mimeTypesByExtension.put("kwd", "application/vnd.kde.kword");
        mimeTypesByExtension.put("kwt", "application/vnd.kde.kword");
        mimeTypesByExtension.put("htke", "application/vnd.kenameaapp");
        mimeTypesByExtension.put("kia", "application/vnd.kidspiration");
        mimeTypesByExtension.put("kne", "application/vnd.kinar");
        mimeTypesByExtension.put("knp", "application/vnd.kinar");
        mimeTypesByExtension.put("skp", "application/vnd.koan");
        mimeTypesByExtension.put("skd", "application/vnd.koan");
        mimeTypesByExtension.put("skt", "application/vnd.koan");
        mimeTypesByExtension.put("skm", "application/vnd.koan");
        mimeTypesByExtension.put("sse", "application/vnd.kodak-descriptor");
        mimeTypesByExtension.put("lasxml", "application/vnd.las.las+xml");
        mimeTypesByExtension.put("lbd", "application/vnd.llamagraphics.life-balance.desktop");
        mimeTypesByExtension.put("lbe", "application/vnd.llamagraphics.life-balance.exchange+xml");
        // "123" is an all-digit key; lowercasing leaves digits unchanged, so the argument "123"
        // reaches this entry as is.
        mimeTypesByExtension.put("123", "application/vnd.lotus-1-2-3");
        mimeTypesByExtension.put("apr", "application/vnd.lotus-approach");
        mimeTypesByExtension.put("pre", "application/vnd.lotus-freelance");
        mimeTypesByExtension.put("nsf", "application/vnd.lotus-notes");
        // "org" is put again in the text section as "text/x-org", which replaces this value for
        // table lookups.
        mimeTypesByExtension.put("org", "application/vnd.lotus-organizer");
        mimeTypesByExtension.put("scm", "application/vnd.lotus-screencam");
        mimeTypesByExtension.put("lwp", "application/vnd.lotus-wordpro");
        mimeTypesByExtension.put("portpkg", "application/vnd.macports.portpkg");
        mimeTypesByExtension.put("mcd", "application/vnd.mcd");
        mimeTypesByExtension.put("mc1", "application/vnd.medcalcdata");
        mimeTypesByExtension.put("cdkey", "application/vnd.mediastation.cdkey");
        mimeTypesByExtension.put("mwf", "application/vnd.mfer");
        mimeTypesByExtension.put("mfm", "application/vnd.mfmp");
        mimeTypesByExtension.put("flo", "application/vnd.micrografx.flo");
        mimeTypesByExtension.put("igx", "application/vnd.micrografx.igx");
        mimeTypesByExtension.put("mif", "application/vnd.mif");
        mimeTypesByExtension.put("daf", "application/vnd.mobius.daf");
        mimeTypesByExtension.put("dis", "application/vnd.mobius.dis");
        mimeTypesByExtension.put("mbk", "application/vnd.mobius.mbk");
        mimeTypesByExtension.put("mqy", "application/vnd.mobius.mqy");
        mimeTypesByExtension.put("msl", "application/vnd.mobius.msl");
        mimeTypesByExtension.put("plc", "application/vnd.mobius.plc");
        mimeTypesByExtension.put("txf", "application/vnd.mobius.txf");
        mimeTypesByExtension.put("mpn", "application/vnd.mophun.application");
        mimeTypesByExtension.put("mpc", "application/vnd.mophun.certificate");
        mimeTypesByExtension.put("xul", "application/vnd.mozilla.xul+xml");
        mimeTypesByExtension.put("cil", "application/vnd.ms-artgalry");
        mimeTypesByExtension.put("cab", "application/vnd.ms-cab-compressed");
        // Six spreadsheet keys share "application/vnd.ms-excel". The macro-enabled variants that
        // follow carry ".12" inside the subtype; it is part of the string and has no special
        // meaning to this code.
        mimeTypesByExtension.put("xls", "application/vnd.ms-excel");
        mimeTypesByExtension.put("xlm", "application/vnd.ms-excel");
        mimeTypesByExtension.put("xla", "application/vnd.ms-excel");
        mimeTypesByExtension.put("xlc", "application/vnd.ms-excel");
        mimeTypesByExtension.put("xlt", "application/vnd.ms-excel");
        mimeTypesByExtension.put("xlw", "application/vnd.ms-excel");
        mimeTypesByExtension.put("xlam", "application/vnd.ms-excel.addin.macroenabled.12");
        mimeTypesByExtension.put("xlsb", "application/vnd.ms-excel.sheet.binary.macroenabled.12");
        mimeTypesByExtension.put("xlsm", "application/vnd.ms-excel.sheet.macroenabled.12");
        mimeTypesByExtension.put("xltm", "application/vnd.ms-excel.template.macroenabled.12");
        mimeTypesByExtension.put("eot", "application/vnd.ms-fontobject");
        mimeTypesByExtension.put("chm", "application/vnd.ms-htmlhelp");
        mimeTypesByExtension.put("ims", "application/vnd.ms-ims");
        mimeTypesByExtension.put("lrm", "application/vnd.ms-lrm");
        mimeTypesByExtension.put("thmx", "application/vnd.ms-officetheme");
        mimeTypesByExtension.put("msg", "application/vnd.ms-outlook");
        mimeTypesByExtension.put("cat", "application/vnd.ms-pki.seccat");
        // "stl" is put again in the model section as "model/stl", which replaces this value.
        mimeTypesByExtension.put("stl", "application/vnd.ms-pki.stl");
        // "ppt", "pps" and "pot" share "application/vnd.ms-powerpoint"; the Open XML variants
        // further down have their own entries.
        mimeTypesByExtension.put("ppt", "application/vnd.ms-powerpoint");
        mimeTypesByExtension.put("pps", "application/vnd.ms-powerpoint");
        mimeTypesByExtension.put("pot", "application/vnd.ms-powerpoint");
        mimeTypesByExtension.put("ppam", "application/vnd.ms-powerpoint.addin.macroenabled.12");
        mimeTypesByExtension.put("pptm", "application/vnd.ms-powerpoint.presentation.macroenabled.12");
        mimeTypesByExtension.put("sldm", "application/vnd.ms-powerpoint.slide.macroenabled.12");
        mimeTypesByExtension.put("ppsm", "application/vnd.ms-powerpoint.slideshow.macroenabled.12");
        mimeTypesByExtension.put("potm", "application/vnd.ms-powerpoint.template.macroenabled.12");
        mimeTypesByExtension.put("mpp", "application/vnd.ms-project");
        mimeTypesByExtension.put("mpt", "application/vnd.ms-project");
        mimeTypesByExtension.put("docm", "application/vnd.ms-word.document.macroenabled.12");
        mimeTypesByExtension.put("dotm", "application/vnd.ms-word.template.macroenabled.12");
        mimeTypesByExtension.put("wps", "application/vnd.ms-works");
        mimeTypesByExtension.put("wks", "application/vnd.ms-works");
        mimeTypesByExtension.put("wcm", "application/vnd.ms-works");
        mimeTypesByExtension.put("wdb", "application/vnd.ms-works");
        mimeTypesByExtension.put("wpl", "application/vnd.ms-wpl");
        mimeTypesByExtension.put("xps", "application/vnd.ms-xpsdocument");
        mimeTypesByExtension.put("mseq", "application/vnd.mseq");
        mimeTypesByExtension.put("mus", "application/vnd.musician");
        mimeTypesByExtension.put("msty", "application/vnd.muvee.style");
        mimeTypesByExtension.put("taglet", "application/vnd.mynfc");
        mimeTypesByExtension.put("nlu", "application/vnd.neurolanguage.nlu");
        mimeTypesByExtension.put("ntf", "application/vnd.nitf");
        mimeTypesByExtension.put("nitf", "application/vnd.nitf");
        mimeTypesByExtension.put("nnd", "application/vnd.noblenet-directory");
        mimeTypesByExtension.put("nns", "application/vnd.noblenet-sealer");
        mimeTypesByExtension.put("nnw", "application/vnd.noblenet-web");
        // Second put for "ac"; this value replaces the earlier "application/pkix-attr-cert" and is
        // what table lookups return.
        mimeTypesByExtension.put("ac", "application/vnd.nokia.n-gage.ac+xml");
        mimeTypesByExtension.put("ngdat", "application/vnd.nokia.n-gage.data");
        // The key "n-gage" contains a hyphen and is matched literally.
        mimeTypesByExtension.put("n-gage", "application/vnd.nokia.n-gage.symbian.install");
        mimeTypesByExtension.put("rpst", "application/vnd.nokia.radio-preset");
        mimeTypesByExtension.put("rpss", "application/vnd.nokia.radio-presets");
        mimeTypesByExtension.put("edm", "application/vnd.novadigm.edm");
        mimeTypesByExtension.put("edx", "application/vnd.novadigm.edx");
        mimeTypesByExtension.put("ext", "application/vnd.novadigm.ext");
        // The OpenDocument family starts here, one key per document kind; "odi" maps to an
        // "application/" type even though it names an image document, so isImage is false for it
        // when the table decides.
        mimeTypesByExtension.put("odc", "application/vnd.oasis.opendocument.chart");
        mimeTypesByExtension.put("otc", "application/vnd.oasis.opendocument.chart-template");
        mimeTypesByExtension.put("odb", "application/vnd.oasis.opendocument.database");
        mimeTypesByExtension.put("odf", "application/vnd.oasis.opendocument.formula");
        mimeTypesByExtension.put("odft", "application/vnd.oasis.opendocument.formula-template");
        mimeTypesByExtension.put("odg", "application/vnd.oasis.opendocument.graphics");
        mimeTypesByExtension.put("otg", "application/vnd.oasis.opendocument.graphics-template");
        mimeTypesByExtension.put("odi", "application/vnd.oasis.opendocument.image");
        mimeTypesByExtension.put("oti", "application/vnd.oasis.opendocument.image-template");
        mimeTypesByExtension.put("odp", "application/vnd.oasis.opendocument.presentation");
        mimeTypesByExtension.put("otp", "application/vnd.oasis.opendocument.presentation-template");
        mimeTypesByExtension.put("ods", "application/vnd.oasis.opendocument.spreadsheet");
        mimeTypesByExtension.put("ots", "application/vnd.oasis.opendocument.spreadsheet-template");
        mimeTypesByExtension.put("odt", "application/vnd.oasis.opendocument.text");
        mimeTypesByExtension.put("odm", "application/vnd.oasis.opendocument.text-master");
        mimeTypesByExtension.put("ott", "application/vnd.oasis.opendocument.text-template");
        mimeTypesByExtension.put("oth", "application/vnd.oasis.opendocument.text-web");
        mimeTypesByExtension.put("xo", "application/vnd.olpc-sugar");
        mimeTypesByExtension.put("dd2", "application/vnd.oma.dd2+xml");
        mimeTypesByExtension.put("obgx", "application/vnd.openblox.game+xml");
        mimeTypesByExtension.put("oxt", "application/vnd.openofficeorg.extension");
        mimeTypesByExtension.put("osm", "application/vnd.openstreetmap.data+xml");
        // Open XML presentation, spreadsheet and word-processing keys; each extension has exactly
        // one entry here, so the long type strings are returned unchanged.
        mimeTypesByExtension.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        mimeTypesByExtension.put("sldx", "application/vnd.openxmlformats-officedocument.presentationml.slide");
        mimeTypesByExtension.put("ppsx", "application/vnd.openxmlformats-officedocument.presentationml.slideshow");
        mimeTypesByExtension.put("potx", "application/vnd.openxmlformats-officedocument.presentationml.template");
        mimeTypesByExtension.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        mimeTypesByExtension.put("xltx", "application/vnd.openxmlformats-officedocument.spreadsheetml.template");
        mimeTypesByExtension.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        mimeTypesByExtension.put("dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template");
        mimeTypesByExtension.put("mgp", "application/vnd.osgeo.mapguide.package");
        mimeTypesByExtension.put("dp", "application/vnd.osgi.dp");
        mimeTypesByExtension.put("esa", "application/vnd.osgi.subsystem");
        // "pdb" is put again later as "application/x-pilot", which replaces "application/vnd.palm"
        // for this key; "pqa" and "oprc" keep "application/vnd.palm".
        mimeTypesByExtension.put("pdb", "application/vnd.palm");
        mimeTypesByExtension.put("pqa", "application/vnd.palm");
        mimeTypesByExtension.put("oprc", "application/vnd.palm");
        mimeTypesByExtension.put("paw", "application/vnd.pawaafile");
        mimeTypesByExtension.put("str", "application/vnd.pg.format");
        mimeTypesByExtension.put("ei6", "application/vnd.pg.osasli");
        mimeTypesByExtension.put("efif", "application/vnd.picsel");
        mimeTypesByExtension.put("wg", "application/vnd.pmi.widget");
        mimeTypesByExtension.put("plf", "application/vnd.pocketlearn");
        mimeTypesByExtension.put("pbd", "application/vnd.powerbuilder6");
        mimeTypesByExtension.put("box", "application/vnd.previewsystems.box");
        mimeTypesByExtension.put("mgz", "application/vnd.proteus.magazine");
        mimeTypesByExtension.put("qps", "application/vnd.publishare-delta-tree");
        mimeTypesByExtension.put("ptid", "application/vnd.pvi.ptid1");
        mimeTypesByExtension.put("qxd", "application/vnd.quark.quarkxpress");
        mimeTypesByExtension.put("qxt", "application/vnd.quark.quarkxpress");
        mimeTypesByExtension.put("qwd", "application/vnd.quark.quarkxpress");
        mimeTypesByExtension.put("qwt", "application/vnd.quark.quarkxpress");
        mimeTypesByExtension.put("qxl", "application/vnd.quark.quarkxpress");
        mimeTypesByExtension.put("qxb", "application/vnd.quark.quarkxpress");
        // "rar" is put again later as "application/x-rar-compressed", which replaces this value.
        mimeTypesByExtension.put("rar", "application/vnd.rar");
        mimeTypesByExtension.put("bed", "application/vnd.realvnc.bed");
        mimeTypesByExtension.put("mxl", "application/vnd.recordare.musicxml");
        mimeTypesByExtension.put("musicxml", "application/vnd.recordare.musicxml+xml");
        mimeTypesByExtension.put("cryptonote", "application/vnd.rig.cryptonote");
        mimeTypesByExtension.put("cod", "application/vnd.rim.cod");
        // "rm" and "rmvb" map to "application/" types, so when the table decides, isVideo returns
        // false for them even though the subtypes mention media.
        mimeTypesByExtension.put("rm", "application/vnd.rn-realmedia");
        mimeTypesByExtension.put("rmvb", "application/vnd.rn-realmedia-vbr");
        mimeTypesByExtension.put("link66", "application/vnd.route66.link66+xml");
        mimeTypesByExtension.put("st", "application/vnd.sailingtracker.track");
        mimeTypesByExtension.put("see", "application/vnd.seemail");
        mimeTypesByExtension.put("sema", "application/vnd.sema");
        mimeTypesByExtension.put("semd", "application/vnd.semd");
        mimeTypesByExtension.put("semf", "application/vnd.semf");
        mimeTypesByExtension.put("ifm", "application/vnd.shana.informed.formdata");
        mimeTypesByExtension.put("itp", "application/vnd.shana.informed.formtemplate");
        mimeTypesByExtension.put("iif", "application/vnd.shana.informed.interchange");
        mimeTypesByExtension.put("ipk", "application/vnd.shana.informed.package");
        mimeTypesByExtension.put("twd", "application/vnd.simtech-mindmapper");
        mimeTypesByExtension.put("twds", "application/vnd.simtech-mindmapper");
        mimeTypesByExtension.put("mmf", "application/vnd.smaf");
        mimeTypesByExtension.put("teacher", "application/vnd.smart.teacher");
        mimeTypesByExtension.put("fo", "application/vnd.software602.filler.form+xml");
        mimeTypesByExtension.put("sdkm", "application/vnd.solent.sdkm+xml");
        mimeTypesByExtension.put("sdkd", "application/vnd.solent.sdkm+xml");
        mimeTypesByExtension.put("dxp", "application/vnd.spotfire.dxp");
        mimeTypesByExtension.put("sfs", "application/vnd.spotfire.sfs");
        mimeTypesByExtension.put("sdc", "application/vnd.stardivision.calc");
        mimeTypesByExtension.put("sda", "application/vnd.stardivision.draw");
        mimeTypesByExtension.put("sdd", "application/vnd.stardivision.impress");
        mimeTypesByExtension.put("smf", "application/vnd.stardivision.math");
        mimeTypesByExtension.put("sdw", "application/vnd.stardivision.writer");
        mimeTypesByExtension.put("vor", "application/vnd.stardivision.writer");
        mimeTypesByExtension.put("sgl", "application/vnd.stardivision.writer-global");
        mimeTypesByExtension.put("smzip", "application/vnd.stepmania.package");
        mimeTypesByExtension.put("sm", "application/vnd.stepmania.stepchart");
        mimeTypesByExtension.put("wadl", "application/vnd.sun.wadl+xml");
        mimeTypesByExtension.put("sxc", "application/vnd.sun.xml.calc");
        mimeTypesByExtension.put("stc", "application/vnd.sun.xml.calc.template");
        mimeTypesByExtension.put("sxd", "application/vnd.sun.xml.draw");
        mimeTypesByExtension.put("std", "application/vnd.sun.xml.draw.template");
        mimeTypesByExtension.put("sxi", "application/vnd.sun.xml.impress");
        mimeTypesByExtension.put("sti", "application/vnd.sun.xml.impress.template");
        mimeTypesByExtension.put("sxm", "application/vnd.sun.xml.math");
        mimeTypesByExtension.put("sxw", "application/vnd.sun.xml.writer");
        mimeTypesByExtension.put("sxg", "application/vnd.sun.xml.writer.global");
        mimeTypesByExtension.put("stw", "application/vnd.sun.xml.writer.template");
        mimeTypesByExtension.put("sus", "application/vnd.sus-calendar");
        mimeTypesByExtension.put("susp", "application/vnd.sus-calendar");
        mimeTypesByExtension.put("svd", "application/vnd.svd");
        mimeTypesByExtension.put("sis", "application/vnd.symbian.install");
        mimeTypesByExtension.put("sisx", "application/vnd.symbian.install");
        mimeTypesByExtension.put("xsm", "application/vnd.syncml+xml");
        mimeTypesByExtension.put("bdm", "application/vnd.syncml.dm+wbxml");
        mimeTypesByExtension.put("xdm", "application/vnd.syncml.dm+xml");
        mimeTypesByExtension.put("ddf", "application/vnd.syncml.dmddf+xml");
        mimeTypesByExtension.put("tao", "application/vnd.tao.intent-module-archive");
        // "pcap", "cap" and "dmp" share one capture type; none of them is repeated later.
        mimeTypesByExtension.put("pcap", "application/vnd.tcpdump.pcap");
        mimeTypesByExtension.put("cap", "application/vnd.tcpdump.pcap");
        mimeTypesByExtension.put("dmp", "application/vnd.tcpdump.pcap");
        mimeTypesByExtension.put("tmo", "application/vnd.tmobile-livetv");
        mimeTypesByExtension.put("tpt", "application/vnd.trid.tpt");
        mimeTypesByExtension.put("mxs", "application/vnd.triscape.mxs");
        mimeTypesByExtension.put("tra", "application/vnd.trueapp");
        mimeTypesByExtension.put("ufd", "application/vnd.ufdl");
        mimeTypesByExtension.put("ufdl", "application/vnd.ufdl");
        mimeTypesByExtension.put("utz", "application/vnd.uiq.theme");
        mimeTypesByExtension.put("umj", "application/vnd.umajin");
        mimeTypesByExtension.put("unityweb", "application/vnd.unity");
        mimeTypesByExtension.put("uoml", "application/vnd.uoml+xml");
        mimeTypesByExtension.put("vcx", "application/vnd.vcx");
        mimeTypesByExtension.put("vsd", "application/vnd.visio");
        mimeTypesByExtension.put("vst", "application/vnd.visio");
        mimeTypesByExtension.put("vss", "application/vnd.visio");
        mimeTypesByExtension.put("vsw", "application/vnd.visio");
        mimeTypesByExtension.put("vis", "application/vnd.visionary");
        mimeTypesByExtension.put("vsf", "application/vnd.vsf");
        mimeTypesByExtension.put("wbxml", "application/vnd.wap.wbxml");
        mimeTypesByExtension.put("wmlc", "application/vnd.wap.wmlc");
        mimeTypesByExtension.put("wmlsc", "application/vnd.wap.wmlscriptc");
        mimeTypesByExtension.put("wtb", "application/vnd.webturbo");
        mimeTypesByExtension.put("nbp", "application/vnd.wolfram.player");
        mimeTypesByExtension.put("wpd", "application/vnd.wordperfect");
        mimeTypesByExtension.put("wqd", "application/vnd.wqd");
        mimeTypesByExtension.put("stf", "application/vnd.wt.stf");
        mimeTypesByExtension.put("xar", "application/vnd.xara");
        mimeTypesByExtension.put("xfdl", "application/vnd.xfdl");
        mimeTypesByExtension.put("hvd", "application/vnd.yamaha.hv-dic");
        mimeTypesByExtension.put("hvs", "application/vnd.yamaha.hv-script");
        mimeTypesByExtension.put("hvp", "application/vnd.yamaha.hv-voice");
        mimeTypesByExtension.put("osf", "application/vnd.yamaha.openscoreformat");
        mimeTypesByExtension.put("osfpvg", "application/vnd.yamaha.openscoreformat.osfpvg+xml");
        mimeTypesByExtension.put("saf", "application/vnd.yamaha.smaf-audio");
        mimeTypesByExtension.put("spf", "application/vnd.yamaha.smaf-phrase");
        mimeTypesByExtension.put("cmp", "application/vnd.yellowriver-custom-menu");
        mimeTypesByExtension.put("zir", "application/vnd.zul");
        mimeTypesByExtension.put("zirz", "application/vnd.zul");
        mimeTypesByExtension.put("zaz", "application/vnd.zzazz.deck+xml");
        mimeTypesByExtension.put("vxml", "application/voicexml+xml");
        mimeTypesByExtension.put("wasm", "application/wasm");
        mimeTypesByExtension.put("wgt", "application/widget");
        mimeTypesByExtension.put("hlp", "application/winhlp");
        mimeTypesByExtension.put("wsdl", "application/wsdl+xml");
        mimeTypesByExtension.put("wspolicy", "application/wspolicy+xml");
        // The "application/x-" types begin here, including several second puts that override
        // earlier entries for the same keys.
        mimeTypesByExtension.put("7z", "application/x-7z-compressed");
        mimeTypesByExtension.put("abw", "application/x-abiword");
        mimeTypesByExtension.put("ace", "application/x-ace-compressed");
        // Second put for "dmg"; replaces the "application/octet-stream" stored earlier.
        mimeTypesByExtension.put("dmg", "application/x-apple-diskimage");
        mimeTypesByExtension.put("arj", "application/x-arj");
        mimeTypesByExtension.put("aab", "application/x-authorware-bin");
        mimeTypesByExtension.put("x32", "application/x-authorware-bin");
        mimeTypesByExtension.put("u32", "application/x-authorware-bin");
        mimeTypesByExtension.put("vox", "application/x-authorware-bin");
        mimeTypesByExtension.put("aam", "application/x-authorware-map");
        mimeTypesByExtension.put("aas", "application/x-authorware-seg");
        mimeTypesByExtension.put("bcpio", "application/x-bcpio");
        // Second put for "bdoc"; this is the value that stays.
        mimeTypesByExtension.put("bdoc", "application/x-bdoc");
        mimeTypesByExtension.put("torrent", "application/x-bittorrent");
        mimeTypesByExtension.put("blb", "application/x-blorb");
        mimeTypesByExtension.put("blorb", "application/x-blorb");
        mimeTypesByExtension.put("bz", "application/x-bzip");
        mimeTypesByExtension.put("bz2", "application/x-bzip2");
        mimeTypesByExtension.put("boz", "application/x-bzip2");
        mimeTypesByExtension.put("cbr", "application/x-cbr");
        mimeTypesByExtension.put("cba", "application/x-cbr");
        mimeTypesByExtension.put("cbt", "application/x-cbr");
        mimeTypesByExtension.put("cbz", "application/x-cbr");
        mimeTypesByExtension.put("cb7", "application/x-cbr");
        mimeTypesByExtension.put("vcd", "application/x-cdlink");
        mimeTypesByExtension.put("cfs", "application/x-cfs-compressed");
        mimeTypesByExtension.put("chat", "application/x-chat");
        mimeTypesByExtension.put("pgn", "application/x-chess-pgn");
        mimeTypesByExtension.put("crx", "application/x-chrome-extension");
        mimeTypesByExtension.put("cco", "application/x-cocoa");
        mimeTypesByExtension.put("nsc", "application/x-conference");
        mimeTypesByExtension.put("cpio", "application/x-cpio");
        mimeTypesByExtension.put("csh", "application/x-csh");
        // Second put for "deb"; replaces the earlier octet-stream value. "udeb" shares the same
        // type.
        mimeTypesByExtension.put("deb", "application/x-debian-package");
        mimeTypesByExtension.put("udeb", "application/x-debian-package");
        mimeTypesByExtension.put("dgc", "application/x-dgc-compressed");
        mimeTypesByExtension.put("dir", "application/x-director");
        mimeTypesByExtension.put("dcr", "application/x-director");
        mimeTypesByExtension.put("dxr", "application/x-director");
        mimeTypesByExtension.put("cst", "application/x-director");
        mimeTypesByExtension.put("cct", "application/x-director");
        mimeTypesByExtension.put("cxt", "application/x-director");
        mimeTypesByExtension.put("w3d", "application/x-director");
        mimeTypesByExtension.put("fgd", "application/x-director");
        mimeTypesByExtension.put("swa", "application/x-director");
        mimeTypesByExtension.put("wad", "application/x-doom");
        mimeTypesByExtension.put("ncx", "application/x-dtbncx+xml");
        mimeTypesByExtension.put("dtb", "application/x-dtbook+xml");
        mimeTypesByExtension.put("res", "application/x-dtbresource+xml");
        mimeTypesByExtension.put("dvi", "application/x-dvi");
        mimeTypesByExtension.put("evy", "application/x-envoy");
        mimeTypesByExtension.put("eva", "application/x-eva");
        mimeTypesByExtension.put("bdf", "application/x-font-bdf");
        mimeTypesByExtension.put("gsf", "application/x-font-ghostscript");
        mimeTypesByExtension.put("psf", "application/x-font-linux-psf");
        mimeTypesByExtension.put("pcf", "application/x-font-pcf");
        mimeTypesByExtension.put("snf", "application/x-font-snf");
        mimeTypesByExtension.put("pfa", "application/x-font-type1");
        mimeTypesByExtension.put("pfb", "application/x-font-type1");
        mimeTypesByExtension.put("pfm", "application/x-font-type1");
        mimeTypesByExtension.put("afm", "application/x-font-type1");
        mimeTypesByExtension.put("arc", "application/x-freearc");
        mimeTypesByExtension.put("spl", "application/x-futuresplash");
        mimeTypesByExtension.put("gca", "application/x-gca-compressed");
        mimeTypesByExtension.put("ulx", "application/x-glulx");
        mimeTypesByExtension.put("gnumeric", "application/x-gnumeric");
        mimeTypesByExtension.put("gramps", "application/x-gramps-xml");
        mimeTypesByExtension.put("gtar", "application/x-gtar");
        mimeTypesByExtension.put("hdf", "application/x-hdf");
        mimeTypesByExtension.put("php", "application/x-httpd-php");
        mimeTypesByExtension.put("install", "application/x-install-instructions");
        // Second put for "iso"; replaces the earlier octet-stream value.
        mimeTypesByExtension.put("iso", "application/x-iso9660-image");
        mimeTypesByExtension.put("jardiff", "application/x-java-archive-diff");
        mimeTypesByExtension.put("jnlp", "application/x-java-jnlp-file");
        mimeTypesByExtension.put("kdbx", "application/x-keepass2");
        mimeTypesByExtension.put("latex", "application/x-latex");
        mimeTypesByExtension.put("luac", "application/x-lua-bytecode");
        mimeTypesByExtension.put("lzh", "application/x-lzh-compressed");
        mimeTypesByExtension.put("lha", "application/x-lzh-compressed");
        mimeTypesByExtension.put("run", "application/x-makeself");
        mimeTypesByExtension.put("mie", "application/x-mie");
        // "prc" is put again a few entries later as "application/x-pilot", which replaces the
        // mobipocket type; "mobi" keeps "application/x-mobipocket-ebook".
        mimeTypesByExtension.put("prc", "application/x-mobipocket-ebook");
        mimeTypesByExtension.put("mobi", "application/x-mobipocket-ebook");
        // The key is the literal word "application"; it is an extension string and has nothing to
        // do with the "application/" top-level type of the values.
        mimeTypesByExtension.put("application", "application/x-ms-application");
        mimeTypesByExtension.put("lnk", "application/x-ms-shortcut");
        mimeTypesByExtension.put("wmd", "application/x-ms-wmd");
        // "wmz" is put again a few entries later as "application/x-msmetafile", which replaces
        // this value.
        mimeTypesByExtension.put("wmz", "application/x-ms-wmz");
        mimeTypesByExtension.put("xbap", "application/x-ms-xbap");
        mimeTypesByExtension.put("mdb", "application/x-msaccess");
        mimeTypesByExtension.put("obd", "application/x-msbinder");
        mimeTypesByExtension.put("crd", "application/x-mscardfile");
        mimeTypesByExtension.put("clp", "application/x-msclip");
        // Second of three puts for "exe"; the very next line replaces it again.
        mimeTypesByExtension.put("exe", "application/x-msdos-program");
        // Final put for "exe", and later puts here also give "dll" and "msi" this type, replacing
        // their earlier octet-stream values. "com" and "bat" are put only here.
        mimeTypesByExtension.put("exe", "application/x-msdownload");
        mimeTypesByExtension.put("dll", "application/x-msdownload");
        mimeTypesByExtension.put("com", "application/x-msdownload");
        mimeTypesByExtension.put("bat", "application/x-msdownload");
        mimeTypesByExtension.put("msi", "application/x-msdownload");
        mimeTypesByExtension.put("mvb", "application/x-msmediaview");
        mimeTypesByExtension.put("m13", "application/x-msmediaview");
        mimeTypesByExtension.put("m14", "application/x-msmediaview");
        // "wmf" and "emf" are put again in the image section as "image/wmf" and "image/emf"; those
        // later puts win, so isImage is true for both when the table decides. "emz" is not
        // repeated and stays an "application/" type.
        mimeTypesByExtension.put("wmf", "application/x-msmetafile");
        mimeTypesByExtension.put("wmz", "application/x-msmetafile");
        mimeTypesByExtension.put("emf", "application/x-msmetafile");
        mimeTypesByExtension.put("emz", "application/x-msmetafile");
        mimeTypesByExtension.put("mny", "application/x-msmoney");
        mimeTypesByExtension.put("pub", "application/x-mspublisher");
        mimeTypesByExtension.put("scd", "application/x-msschedule");
        mimeTypesByExtension.put("trm", "application/x-msterminal");
        mimeTypesByExtension.put("wri", "application/x-mswrite");
        mimeTypesByExtension.put("nc", "application/x-netcdf");
        mimeTypesByExtension.put("cdf", "application/x-netcdf");
        mimeTypesByExtension.put("pac", "application/x-ns-proxy-autoconfig");
        mimeTypesByExtension.put("nzb", "application/x-nzb");
        mimeTypesByExtension.put("pl", "application/x-perl");
        mimeTypesByExtension.put("pm", "application/x-perl");
        // Second puts for "prc" and "pdb"; both keys end with "application/x-pilot".
        mimeTypesByExtension.put("prc", "application/x-pilot");
        mimeTypesByExtension.put("pdb", "application/x-pilot");
        mimeTypesByExtension.put("p12", "application/x-pkcs12");
        mimeTypesByExtension.put("pfx", "application/x-pkcs12");
        mimeTypesByExtension.put("p7b", "application/x-pkcs7-certificates");
        mimeTypesByExtension.put("spc", "application/x-pkcs7-certificates");
        mimeTypesByExtension.put("p7r", "application/x-pkcs7-certreqresp");
        // Second put for "rar"; replaces "application/vnd.rar".
        mimeTypesByExtension.put("rar", "application/x-rar-compressed");
        mimeTypesByExtension.put("rpm", "application/x-redhat-package-manager");
        mimeTypesByExtension.put("ris", "application/x-research-info-systems");
        mimeTypesByExtension.put("sea", "application/x-sea");
        mimeTypesByExtension.put("sh", "application/x-sh");
        mimeTypesByExtension.put("shar", "application/x-shar");
        mimeTypesByExtension.put("swf", "application/x-shockwave-flash");
        mimeTypesByExtension.put("xap", "application/x-silverlight-app");
        mimeTypesByExtension.put("sql", "application/x-sql");
        mimeTypesByExtension.put("sit", "application/x-stuffit");
        mimeTypesByExtension.put("sitx", "application/x-stuffitx");
        mimeTypesByExtension.put("srt", "application/x-subrip");
        mimeTypesByExtension.put("sv4cpio", "application/x-sv4cpio");
        mimeTypesByExtension.put("sv4crc", "application/x-sv4crc");
        mimeTypesByExtension.put("t3", "application/x-t3vm-image");
        mimeTypesByExtension.put("gam", "application/x-tads");
        mimeTypesByExtension.put("tar", "application/x-tar");
        mimeTypesByExtension.put("tcl", "application/x-tcl");
        mimeTypesByExtension.put("tk", "application/x-tcl");
        mimeTypesByExtension.put("tex", "application/x-tex");
        mimeTypesByExtension.put("tfm", "application/x-tex-tfm");
        mimeTypesByExtension.put("texinfo", "application/x-texinfo");
        mimeTypesByExtension.put("texi", "application/x-texinfo");
        // "obj" is put again in the model section as "model/obj", which replaces this value.
        mimeTypesByExtension.put("obj", "application/x-tgif");
        mimeTypesByExtension.put("ustar", "application/x-ustar");
        mimeTypesByExtension.put("hdd", "application/x-virtualbox-hdd");
        mimeTypesByExtension.put("ova", "application/x-virtualbox-ova");
        mimeTypesByExtension.put("ovf", "application/x-virtualbox-ovf");
        mimeTypesByExtension.put("vbox", "application/x-virtualbox-vbox");
        // "vbox-extpack" is a hyphenated key and only matches that exact argument; "vbox" on the
        // line before is a separate key.
        mimeTypesByExtension.put("vbox-extpack", "application/x-virtualbox-vbox-extpack");
        mimeTypesByExtension.put("vdi", "application/x-virtualbox-vdi");
        mimeTypesByExtension.put("vhd", "application/x-virtualbox-vhd");
        mimeTypesByExtension.put("vmdk", "application/x-virtualbox-vmdk");
        mimeTypesByExtension.put("src", "application/x-wais-source");
        mimeTypesByExtension.put("webapp", "application/x-web-app-manifest+json");
        mimeTypesByExtension.put("der", "application/x-x509-ca-cert");
        mimeTypesByExtension.put("crt", "application/x-x509-ca-cert");
        mimeTypesByExtension.put("pem", "application/x-x509-ca-cert");
        mimeTypesByExtension.put("fig", "application/x-xfig");
        // "xlf" is put again further down as "application/xliff+xml", which replaces this value.
        mimeTypesByExtension.put("xlf", "application/x-xliff+xml");
        mimeTypesByExtension.put("xpi", "application/x-xpinstall");
        mimeTypesByExtension.put("xz", "application/x-xz");
        // "z1" through "z8" share one type with one entry per digit; an argument such as "z9" or
        // "z" has no entry here.
        mimeTypesByExtension.put("z1", "application/x-zmachine");
        mimeTypesByExtension.put("z2", "application/x-zmachine");
        mimeTypesByExtension.put("z3", "application/x-zmachine");
        mimeTypesByExtension.put("z4", "application/x-zmachine");
        mimeTypesByExtension.put("z5", "application/x-zmachine");
        mimeTypesByExtension.put("z6", "application/x-zmachine");
        mimeTypesByExtension.put("z7", "application/x-zmachine");
        mimeTypesByExtension.put("z8", "application/x-zmachine");
        mimeTypesByExtension.put("xaml", "application/xaml+xml");
        mimeTypesByExtension.put("xav", "application/xcap-att+xml");
        mimeTypesByExtension.put("xca", "application/xcap-caps+xml");
        mimeTypesByExtension.put("xdf", "application/xcap-diff+xml");
        mimeTypesByExtension.put("xel", "application/xcap-el+xml");
        mimeTypesByExtension.put("xns", "application/xcap-ns+xml");
        mimeTypesByExtension.put("xenc", "application/xenc+xml");
        mimeTypesByExtension.put("xhtml", "application/xhtml+xml");
        mimeTypesByExtension.put("xht", "application/xhtml+xml");
        mimeTypesByExtension.put("xlf", "application/xliff+xml");
        // "xml" is put again in the text section as "text/xml", which replaces "application/xml";
        // "xsl" on the next line is also replaced a few entries later by "application/xslt+xml".
        // "xsd" and "rng" keep "application/xml".
        mimeTypesByExtension.put("xml", "application/xml");
        mimeTypesByExtension.put("xsl", "application/xml");
        mimeTypesByExtension.put("xsd", "application/xml");
        mimeTypesByExtension.put("rng", "application/xml");
        mimeTypesByExtension.put("dtd", "application/xml-dtd");
        mimeTypesByExtension.put("xop", "application/xop+xml");
        mimeTypesByExtension.put("xpl", "application/xproc+xml");
        mimeTypesByExtension.put("xsl", "application/xslt+xml");
        mimeTypesByExtension.put("xslt", "application/xslt+xml");
        mimeTypesByExtension.put("xspf", "application/xspf+xml");
        mimeTypesByExtension.put("mxml", "application/xv+xml");
        mimeTypesByExtension.put("xhvml", "application/xv+xml");
        mimeTypesByExtension.put("xvml", "application/xv+xml");
        mimeTypesByExtension.put("xvm", "application/xv+xml");
        mimeTypesByExtension.put("yang", "application/yang");
        mimeTypesByExtension.put("yin", "application/yin+xml");
        mimeTypesByExtension.put("zip", "application/zip");
        // Audio types begin. "3gpp" is put again in the video section as "video/3gpp", which
        // replaces this value, so through the table "3gpp" is classed as video.
        mimeTypesByExtension.put("3gpp", "audio/3gpp");
        mimeTypesByExtension.put("adp", "audio/adpcm");
        mimeTypesByExtension.put("amr", "audio/amr");
        mimeTypesByExtension.put("au", "audio/basic");
        mimeTypesByExtension.put("snd", "audio/basic");
        mimeTypesByExtension.put("mid", "audio/midi");
        mimeTypesByExtension.put("midi", "audio/midi");
        mimeTypesByExtension.put("kar", "audio/midi");
        mimeTypesByExtension.put("rmi", "audio/midi");
        mimeTypesByExtension.put("mxmf", "audio/mobile-xmf");
        // "mp3" is put again a few entries later as "audio/mpeg", which replaces "audio/mp3".
        mimeTypesByExtension.put("mp3", "audio/mp3");
        // "m4a" is put again later as "audio/x-m4a", which replaces "audio/mp4"; "mp4a" keeps
        // "audio/mp4".
        mimeTypesByExtension.put("m4a", "audio/mp4");
        mimeTypesByExtension.put("mp4a", "audio/mp4");
        mimeTypesByExtension.put("mpga", "audio/mpeg");
        mimeTypesByExtension.put("mp2", "audio/mpeg");
        mimeTypesByExtension.put("mp2a", "audio/mpeg");
        mimeTypesByExtension.put("mp3", "audio/mpeg");
        mimeTypesByExtension.put("m2a", "audio/mpeg");
        mimeTypesByExtension.put("m3a", "audio/mpeg");
        // Four keys share "audio/ogg"; the video counterpart "ogv" has a separate entry under
        // "video/ogg", so the split between audio and video is made only by the key.
        mimeTypesByExtension.put("oga", "audio/ogg");
        mimeTypesByExtension.put("ogg", "audio/ogg");
        mimeTypesByExtension.put("spx", "audio/ogg");
        mimeTypesByExtension.put("opus", "audio/ogg");
        mimeTypesByExtension.put("s3m", "audio/s3m");
        mimeTypesByExtension.put("sil", "audio/silk");
        mimeTypesByExtension.put("uva", "audio/vnd.dece.audio");
        mimeTypesByExtension.put("uvva", "audio/vnd.dece.audio");
        mimeTypesByExtension.put("eol", "audio/vnd.digital-winds");
        mimeTypesByExtension.put("dra", "audio/vnd.dra");
        mimeTypesByExtension.put("dts", "audio/vnd.dts");
        mimeTypesByExtension.put("dtshd", "audio/vnd.dts.hd");
        mimeTypesByExtension.put("lvp", "audio/vnd.lucent.voice");
        mimeTypesByExtension.put("pya", "audio/vnd.ms-playready.media.pya");
        mimeTypesByExtension.put("ecelp4800", "audio/vnd.nuera.ecelp4800");
        mimeTypesByExtension.put("ecelp7470", "audio/vnd.nuera.ecelp7470");
        mimeTypesByExtension.put("ecelp9600", "audio/vnd.nuera.ecelp9600");
        mimeTypesByExtension.put("rip", "audio/vnd.rip");
        // "wav" is put three times: "audio/wav", then "audio/wave", then "audio/x-wav" further
        // down, which is the value that stays.
        mimeTypesByExtension.put("wav", "audio/wav");
        mimeTypesByExtension.put("wav", "audio/wave");
        mimeTypesByExtension.put("weba", "audio/webm");
        mimeTypesByExtension.put("aac", "audio/x-aac");
        mimeTypesByExtension.put("aif", "audio/x-aiff");
        mimeTypesByExtension.put("aiff", "audio/x-aiff");
        mimeTypesByExtension.put("aifc", "audio/x-aiff");
        mimeTypesByExtension.put("caf", "audio/x-caf");
        mimeTypesByExtension.put("flac", "audio/x-flac");
        mimeTypesByExtension.put("m4a", "audio/x-m4a");
        mimeTypesByExtension.put("mka", "audio/x-matroska");
        mimeTypesByExtension.put("m3u", "audio/x-mpegurl");
        mimeTypesByExtension.put("wax", "audio/x-ms-wax");
        mimeTypesByExtension.put("wma", "audio/x-ms-wma");
        mimeTypesByExtension.put("ram", "audio/x-pn-realaudio");
        // "ra" is put again two entries later as "audio/x-realaudio", which replaces this value;
        // "ram" keeps "audio/x-pn-realaudio".
        mimeTypesByExtension.put("ra", "audio/x-pn-realaudio");
        mimeTypesByExtension.put("rmp", "audio/x-pn-realaudio-plugin");
        mimeTypesByExtension.put("ra", "audio/x-realaudio");
        mimeTypesByExtension.put("wav", "audio/x-wav");
        mimeTypesByExtension.put("xm", "audio/xm");
        // Chemical types; none of them matches the image or video pattern.
        mimeTypesByExtension.put("cdx", "chemical/x-cdx");
        mimeTypesByExtension.put("cif", "chemical/x-cif");
        mimeTypesByExtension.put("cmdf", "chemical/x-cmdf");
        mimeTypesByExtension.put("cml", "chemical/x-cml");
        mimeTypesByExtension.put("csml", "chemical/x-csml");
        mimeTypesByExtension.put("xyz", "chemical/x-xyz");
        // Font types sit under "font/", so isImage is false for them even though they are drawn as
        // glyphs.
        mimeTypesByExtension.put("ttc", "font/collection");
        mimeTypesByExtension.put("otf", "font/otf");
        mimeTypesByExtension.put("ttf", "font/ttf");
        mimeTypesByExtension.put("woff", "font/woff");
        mimeTypesByExtension.put("woff2", "font/woff2");
        // Image types begin; for any key whose last put lands in this section, isImage returns
        // true when the table decides.
        mimeTypesByExtension.put("exr", "image/aces");
        mimeTypesByExtension.put("apng", "image/apng");
        mimeTypesByExtension.put("avif", "image/avif");
        // "bmp" is put again later as "image/x-ms-bmp", which replaces "image/bmp"; both are under
        // "image/", so isImage gives true either way.
        mimeTypesByExtension.put("bmp", "image/bmp");
        mimeTypesByExtension.put("cgm", "image/cgm");
        mimeTypesByExtension.put("drle", "image/dicom-rle");
        // Second put for "emf"; replaces "application/x-msmetafile" and makes isImage true for it
        // through the table.
        mimeTypesByExtension.put("emf", "image/emf");
        mimeTypesByExtension.put("fits", "image/fits");
        mimeTypesByExtension.put("g3", "image/g3fax");
        mimeTypesByExtension.put("gif", "image/gif");
        mimeTypesByExtension.put("heic", "image/heic");
        mimeTypesByExtension.put("heics", "image/heic-sequence");
        mimeTypesByExtension.put("heif", "image/heif");
        mimeTypesByExtension.put("heifs", "image/heif-sequence");
        mimeTypesByExtension.put("hej2", "image/hej2k");
        mimeTypesByExtension.put("hsj2", "image/hsj2");
        mimeTypesByExtension.put("ief", "image/ief");
        mimeTypesByExtension.put("jls", "image/jls");
        mimeTypesByExtension.put("jp2", "image/jp2");
        mimeTypesByExtension.put("jpg2", "image/jp2");
        // "jpeg", "jpg" and "jpe" share "image/jpeg"; none is repeated.
        mimeTypesByExtension.put("jpeg", "image/jpeg");
        mimeTypesByExtension.put("jpg", "image/jpeg");
        mimeTypesByExtension.put("jpe", "image/jpeg");
        mimeTypesByExtension.put("jph", "image/jph");
        mimeTypesByExtension.put("jhc", "image/jphc");
        // "jpm" is put again in the video section as "video/jpm", which replaces this value, so
        // through the table it is classed as video, not image.
        mimeTypesByExtension.put("jpm", "image/jpm");
        mimeTypesByExtension.put("jpx", "image/jpx");
        mimeTypesByExtension.put("jpf", "image/jpx");
        mimeTypesByExtension.put("jxr", "image/jxr");
        mimeTypesByExtension.put("jxra", "image/jxra");
        mimeTypesByExtension.put("jxrs", "image/jxrs");
        mimeTypesByExtension.put("jxs", "image/jxs");
        mimeTypesByExtension.put("jxsc", "image/jxsc");
        mimeTypesByExtension.put("jxsi", "image/jxsi");
        mimeTypesByExtension.put("jxss", "image/jxss");
        mimeTypesByExtension.put("ktx", "image/ktx");
        mimeTypesByExtension.put("ktx2", "image/ktx2");
        mimeTypesByExtension.put("png", "image/png");
        mimeTypesByExtension.put("btif", "image/prs.btif");
        mimeTypesByExtension.put("pti", "image/prs.pti");
        mimeTypesByExtension.put("sgi", "image/sgi");
        // "svg" and "svgz" share "image/svg+xml"; the "+xml" suffix still falls under the
        // "image/.*" pattern.
        mimeTypesByExtension.put("svg", "image/svg+xml");
        mimeTypesByExtension.put("svgz", "image/svg+xml");
        mimeTypesByExtension.put("t38", "image/t38");
        mimeTypesByExtension.put("tif", "image/tiff");
        mimeTypesByExtension.put("tiff", "image/tiff");
        mimeTypesByExtension.put("tfx", "image/tiff-fx");
        mimeTypesByExtension.put("psd", "image/vnd.adobe.photoshop");
        mimeTypesByExtension.put("azv", "image/vnd.airzip.accelerator.azv");
        mimeTypesByExtension.put("uvi", "image/vnd.dece.graphic");
        mimeTypesByExtension.put("uvvi", "image/vnd.dece.graphic");
        mimeTypesByExtension.put("uvg", "image/vnd.dece.graphic");
        mimeTypesByExtension.put("uvvg", "image/vnd.dece.graphic");
        mimeTypesByExtension.put("djvu", "image/vnd.djvu");
        mimeTypesByExtension.put("djv", "image/vnd.djvu");
        // "sub" is put again in the text section as "text/vnd.dvb.subtitle", which replaces this
        // value, so isImage is false for "sub" through the table.
        mimeTypesByExtension.put("sub", "image/vnd.dvb.subtitle");
        mimeTypesByExtension.put("dwg", "image/vnd.dwg");
        mimeTypesByExtension.put("dxf", "image/vnd.dxf");
        mimeTypesByExtension.put("fbs", "image/vnd.fastbidsheet");
        mimeTypesByExtension.put("fpx", "image/vnd.fpx");
        mimeTypesByExtension.put("fst", "image/vnd.fst");
        mimeTypesByExtension.put("mmr", "image/vnd.fujixerox.edmics-mmr");
        mimeTypesByExtension.put("rlc", "image/vnd.fujixerox.edmics-rlc");
        // "ico" is put again later as "image/x-icon", which replaces this value; both remain
        // images.
        mimeTypesByExtension.put("ico", "image/vnd.microsoft.icon");
        mimeTypesByExtension.put("dds", "image/vnd.ms-dds");
        mimeTypesByExtension.put("mdi", "image/vnd.ms-modi");
        mimeTypesByExtension.put("wdp", "image/vnd.ms-photo");
        mimeTypesByExtension.put("npx", "image/vnd.net-fpx");
        mimeTypesByExtension.put("b16", "image/vnd.pco.b16");
        mimeTypesByExtension.put("tap", "image/vnd.tencent.tap");
        mimeTypesByExtension.put("vtf", "image/vnd.valve.source.texture");
        mimeTypesByExtension.put("wbmp", "image/vnd.wap.wbmp");
        mimeTypesByExtension.put("xif", "image/vnd.xiff");
        // "pcx" is put again later as "image/x-pcx", which replaces this value.
        mimeTypesByExtension.put("pcx", "image/vnd.zbrush.pcx");
        mimeTypesByExtension.put("webp", "image/webp");
        // Second put for "wmf"; replaces "application/x-msmetafile" with an image type.
        mimeTypesByExtension.put("wmf", "image/wmf");
        mimeTypesByExtension.put("3ds", "image/x-3ds");
        mimeTypesByExtension.put("ras", "image/x-cmu-raster");
        mimeTypesByExtension.put("cmx", "image/x-cmx");
        mimeTypesByExtension.put("fh", "image/x-freehand");
        mimeTypesByExtension.put("fhc", "image/x-freehand");
        mimeTypesByExtension.put("fh4", "image/x-freehand");
        mimeTypesByExtension.put("fh5", "image/x-freehand");
        mimeTypesByExtension.put("fh7", "image/x-freehand");
        mimeTypesByExtension.put("ico", "image/x-icon");
        mimeTypesByExtension.put("jng", "image/x-jng");
        mimeTypesByExtension.put("sid", "image/x-mrsid-image");
        mimeTypesByExtension.put("bmp", "image/x-ms-bmp");
        mimeTypesByExtension.put("pcx", "image/x-pcx");
        mimeTypesByExtension.put("pic", "image/x-pict");
        mimeTypesByExtension.put("pct", "image/x-pict");
        mimeTypesByExtension.put("pnm", "image/x-portable-anymap");
        mimeTypesByExtension.put("pbm", "image/x-portable-bitmap");
        mimeTypesByExtension.put("pgm", "image/x-portable-graymap");
        mimeTypesByExtension.put("ppm", "image/x-portable-pixmap");
        mimeTypesByExtension.put("rgb", "image/x-rgb");
        mimeTypesByExtension.put("tga", "image/x-tga");
        mimeTypesByExtension.put("xbm", "image/x-xbitmap");
        mimeTypesByExtension.put("xpm", "image/x-xpixmap");
        mimeTypesByExtension.put("xwd", "image/x-xwindowdump");
        // Message types begin. "disposition-notification" is an unusually long key but is matched
        // like any other.
        mimeTypesByExtension.put("disposition-notification", "message/disposition-notification");
        mimeTypesByExtension.put("u8msg", "message/global");
        mimeTypesByExtension.put("u8dsn", "message/global-delivery-status");
        mimeTypesByExtension.put("u8mdn", "message/global-disposition-notification");
        mimeTypesByExtension.put("u8hdr", "message/global-headers");
        mimeTypesByExtension.put("eml", "message/rfc822");
        mimeTypesByExtension.put("mime", "message/rfc822");
        mimeTypesByExtension.put("wsc", "message/vnd.wfa.wsc");
        // Model types begin; they match neither isImage nor isVideo, so 3D formats count as
        // neither.
        mimeTypesByExtension.put("3mf", "model/3mf");
        mimeTypesByExtension.put("gltf", "model/gltf+json");
        mimeTypesByExtension.put("glb", "model/gltf-binary");
        mimeTypesByExtension.put("igs", "model/iges");
        mimeTypesByExtension.put("iges", "model/iges");
        mimeTypesByExtension.put("msh", "model/mesh");
        mimeTypesByExtension.put("mesh", "model/mesh");
        mimeTypesByExtension.put("silo", "model/mesh");
        mimeTypesByExtension.put("mtl", "model/mtl");
        // Second put for "obj"; replaces "application/x-tgif".
        mimeTypesByExtension.put("obj", "model/obj");
        // Second put for "stl"; replaces "application/vnd.ms-pki.stl".
        mimeTypesByExtension.put("stl", "model/stl");
        mimeTypesByExtension.put("dae", "model/vnd.collada+xml");
        mimeTypesByExtension.put("dwf", "model/vnd.dwf");
        mimeTypesByExtension.put("gdl", "model/vnd.gdl");
        mimeTypesByExtension.put("gtw", "model/vnd.gtw");
        mimeTypesByExtension.put("mts", "model/vnd.mts");
        mimeTypesByExtension.put("ogex", "model/vnd.opengex");
        mimeTypesByExtension.put("x_b", "model/vnd.parasolid.transmit.binary");
        mimeTypesByExtension.put("x_t", "model/vnd.parasolid.transmit.text");
        mimeTypesByExtension.put("usdz", "model/vnd.usdz+zip");
        mimeTypesByExtension.put("bsp", "model/vnd.valve.source.compiled-map");
        mimeTypesByExtension.put("vtu", "model/vnd.vtu");
        mimeTypesByExtension.put("wrl", "model/vrml");
        mimeTypesByExtension.put("vrml", "model/vrml");
        // "x3db" is put again two entries later as "model/x3d+fastinfoset", which replaces this
        // value; "x3dbz" keeps "model/x3d+binary".
        mimeTypesByExtension.put("x3db", "model/x3d+binary");
        mimeTypesByExtension.put("x3dbz", "model/x3d+binary");
        mimeTypesByExtension.put("x3db", "model/x3d+fastinfoset");
        // "x3dv" is put again further down as "model/x3d-vrml", which replaces this value; "x3dvz"
        // keeps "model/x3d+vrml".
        mimeTypesByExtension.put("x3dv", "model/x3d+vrml");
        mimeTypesByExtension.put("x3dvz", "model/x3d+vrml");
        mimeTypesByExtension.put("x3d", "model/x3d+xml");
        mimeTypesByExtension.put("x3dz", "model/x3d+xml");
        mimeTypesByExtension.put("x3dv", "model/x3d-vrml");
        // Text types begin; these override earlier "application/" puts for keys such as "rtf",
        // "org", "sub" and "xml".
        mimeTypesByExtension.put("appcache", "text/cache-manifest");
        mimeTypesByExtension.put("manifest", "text/cache-manifest");
        mimeTypesByExtension.put("ics", "text/calendar");
        mimeTypesByExtension.put("ifb", "text/calendar");
        mimeTypesByExtension.put("coffee", "text/coffeescript");
        mimeTypesByExtension.put("litcoffee", "text/coffeescript");
        mimeTypesByExtension.put("css", "text/css");
        mimeTypesByExtension.put("csv", "text/csv");
        mimeTypesByExtension.put("html", "text/html");
        mimeTypesByExtension.put("htm", "text/html");
        mimeTypesByExtension.put("shtml", "text/html");
        mimeTypesByExtension.put("jade", "text/jade");
        mimeTypesByExtension.put("jsx", "text/jsx");
        mimeTypesByExtension.put("less", "text/less");
        mimeTypesByExtension.put("markdown", "text/markdown");
        mimeTypesByExtension.put("md", "text/markdown");
        mimeTypesByExtension.put("mml", "text/mathml");
        mimeTypesByExtension.put("mdx", "text/mdx");
        mimeTypesByExtension.put("n3", "text/n3");
        // Eight keys share "text/plain", including generic words such as "list", "in" and "def";
        // each is only an extension string here.
        mimeTypesByExtension.put("txt", "text/plain");
        mimeTypesByExtension.put("text", "text/plain");
        mimeTypesByExtension.put("conf", "text/plain");
        mimeTypesByExtension.put("def", "text/plain");
        mimeTypesByExtension.put("list", "text/plain");
        mimeTypesByExtension.put("log", "text/plain");
        mimeTypesByExtension.put("in", "text/plain");
        mimeTypesByExtension.put("ini", "text/plain");
        mimeTypesByExtension.put("dsc", "text/prs.lines.tag");
        mimeTypesByExtension.put("rtx", "text/richtext");
        // Second put for "rtf"; replaces "application/rtf".
        mimeTypesByExtension.put("rtf", "text/rtf");
        mimeTypesByExtension.put("sgml", "text/sgml");
        mimeTypesByExtension.put("sgm", "text/sgml");
        mimeTypesByExtension.put("shex", "text/shex");
        mimeTypesByExtension.put("slim", "text/slim");
        mimeTypesByExtension.put("slm", "text/slim");
        mimeTypesByExtension.put("spdx", "text/spdx");
        mimeTypesByExtension.put("stylus", "text/stylus");
        mimeTypesByExtension.put("styl", "text/stylus");
        mimeTypesByExtension.put("tsv", "text/tab-separated-values");
        // Single-letter keys such as "t", "s", "c", "h", "f" and "p" are matched exactly; an
        // argument "T" reaches "t" because getMimeType lowercases it.
        mimeTypesByExtension.put("t", "text/troff");
        mimeTypesByExtension.put("tr", "text/troff");
        mimeTypesByExtension.put("roff", "text/troff");
        mimeTypesByExtension.put("man", "text/troff");
        mimeTypesByExtension.put("me", "text/troff");
        mimeTypesByExtension.put("ms", "text/troff");
        mimeTypesByExtension.put("ttl", "text/turtle");
        mimeTypesByExtension.put("uri", "text/uri-list");
        mimeTypesByExtension.put("uris", "text/uri-list");
        mimeTypesByExtension.put("urls", "text/uri-list");
        mimeTypesByExtension.put("vcard", "text/vcard");
        mimeTypesByExtension.put("curl", "text/vnd.curl");
        mimeTypesByExtension.put("dcurl", "text/vnd.curl.dcurl");
        mimeTypesByExtension.put("mcurl", "text/vnd.curl.mcurl");
        mimeTypesByExtension.put("scurl", "text/vnd.curl.scurl");
        // Second put for "sub"; replaces "image/vnd.dvb.subtitle".
        mimeTypesByExtension.put("sub", "text/vnd.dvb.subtitle");
        mimeTypesByExtension.put("fly", "text/vnd.fly");
        mimeTypesByExtension.put("flx", "text/vnd.fmi.flexstor");
        mimeTypesByExtension.put("gv", "text/vnd.graphviz");
        mimeTypesByExtension.put("3dml", "text/vnd.in3d.3dml");
        mimeTypesByExtension.put("spot", "text/vnd.in3d.spot");
        mimeTypesByExtension.put("jad", "text/vnd.sun.j2me.app-descriptor");
        mimeTypesByExtension.put("wml", "text/vnd.wap.wml");
        mimeTypesByExtension.put("wmls", "text/vnd.wap.wmlscript");
        mimeTypesByExtension.put("vtt", "text/vtt");
        // Source-code extensions map to "text/x-" types; "dic" shares "text/x-c" with the C and
        // C++ keys.
        mimeTypesByExtension.put("s", "text/x-asm");
        mimeTypesByExtension.put("asm", "text/x-asm");
        mimeTypesByExtension.put("c", "text/x-c");
        mimeTypesByExtension.put("cc", "text/x-c");
        mimeTypesByExtension.put("cxx", "text/x-c");
        mimeTypesByExtension.put("cpp", "text/x-c");
        mimeTypesByExtension.put("h", "text/x-c");
        mimeTypesByExtension.put("hh", "text/x-c");
        mimeTypesByExtension.put("dic", "text/x-c");
        mimeTypesByExtension.put("htc", "text/x-component");
        mimeTypesByExtension.put("f", "text/x-fortran");
        mimeTypesByExtension.put("for", "text/x-fortran");
        mimeTypesByExtension.put("f77", "text/x-fortran");
        mimeTypesByExtension.put("f90", "text/x-fortran");
        mimeTypesByExtension.put("hbs", "text/x-handlebars-template");
        mimeTypesByExtension.put("java", "text/x-java-source");
        mimeTypesByExtension.put("lua", "text/x-lua");
        mimeTypesByExtension.put("mkd", "text/x-markdown");
        mimeTypesByExtension.put("nfo", "text/x-nfo");
        mimeTypesByExtension.put("opml", "text/x-opml");
        // Second put for "org"; replaces "application/vnd.lotus-organizer".
        mimeTypesByExtension.put("org", "text/x-org");
        mimeTypesByExtension.put("p", "text/x-pascal");
        mimeTypesByExtension.put("pas", "text/x-pascal");
        mimeTypesByExtension.put("pde", "text/x-processing");
        mimeTypesByExtension.put("sass", "text/x-sass");
        mimeTypesByExtension.put("scss", "text/x-scss");
        mimeTypesByExtension.put("etx", "text/x-setext");
        mimeTypesByExtension.put("sfv", "text/x-sfv");
        mimeTypesByExtension.put("ymp", "text/x-suse-ymp");
        mimeTypesByExtension.put("uu", "text/x-uuencode");
        mimeTypesByExtension.put("vcs", "text/x-vcalendar");
        mimeTypesByExtension.put("vcf", "text/x-vcard");
        // Second put for "xml"; replaces "application/xml", so a table lookup for "xml" gives
        // "text/xml".
        mimeTypesByExtension.put("xml", "text/xml");
        mimeTypesByExtension.put("yaml", "text/yaml");
        mimeTypesByExtension.put("yml", "text/yaml");
        // Video types begin; for any key whose last put lands here, isVideo returns true when the
        // table decides.
        mimeTypesByExtension.put("3gp", "video/3gpp");
        // Second put for "3gpp"; replaces "audio/3gpp".
        mimeTypesByExtension.put("3gpp", "video/3gpp");
        mimeTypesByExtension.put("3g2", "video/3gpp2");
        mimeTypesByExtension.put("h261", "video/h261");
        mimeTypesByExtension.put("h263", "video/h263");
        mimeTypesByExtension.put("h264", "video/h264");
        mimeTypesByExtension.put("m4s", "video/iso.segment");
        mimeTypesByExtension.put("jpgv", "video/jpeg");
        // Second put for "jpm"; replaces "image/jpm". "jpgm" shares the video type.
        mimeTypesByExtension.put("jpm", "video/jpm");
        mimeTypesByExtension.put("jpgm", "video/jpm");
        mimeTypesByExtension.put("mj2", "video/mj2");
        mimeTypesByExtension.put("mjp2", "video/mj2");
        // "ts" maps to "video/mp2t", so isVideo is true for it through the table. The icon table
        // also has a "ts" key; the two maps are looked up independently of each other.
        mimeTypesByExtension.put("ts", "video/mp2t");
        // "mp4", "mp4v" and "mpg4" share "video/mp4", while "mp4a" and "mp4s" sit under audio and
        // application; the trailing letter decides the category.
        mimeTypesByExtension.put("mp4", "video/mp4");
        mimeTypesByExtension.put("mp4v", "video/mp4");
        mimeTypesByExtension.put("mpg4", "video/mp4");
        mimeTypesByExtension.put("mpeg", "video/mpeg");
        mimeTypesByExtension.put("mpg", "video/mpeg");
        mimeTypesByExtension.put("mpe", "video/mpeg");
        mimeTypesByExtension.put("m1v", "video/mpeg");
        mimeTypesByExtension.put("m2v", "video/mpeg");
        mimeTypesByExtension.put("ogv", "video/ogg");
        mimeTypesByExtension.put("qt", "video/quicktime");
        mimeTypesByExtension.put("mov", "video/quicktime");
        mimeTypesByExtension.put("uvh", "video/vnd.dece.hd");
        mimeTypesByExtension.put("uvvh", "video/vnd.dece.hd");
        mimeTypesByExtension.put("uvm", "video/vnd.dece.mobile");
        mimeTypesByExtension.put("uvvm", "video/vnd.dece.mobile");
        mimeTypesByExtension.put("uvp", "video/vnd.dece.pd");
        mimeTypesByExtension.put("uvvp", "video/vnd.dece.pd");
        mimeTypesByExtension.put("uvs", "video/vnd.dece.sd");
        mimeTypesByExtension.put("uvvs", "video/vnd.dece.sd");
        mimeTypesByExtension.put("uvv", "video/vnd.dece.video");
        mimeTypesByExtension.put("uvvv", "video/vnd.dece.video");
        mimeTypesByExtension.put("dvb", "video/vnd.dvb.file");
        mimeTypesByExtension.put("fvt", "video/vnd.fvt");
        mimeTypesByExtension.put("mxu", "video/vnd.mpegurl");
        mimeTypesByExtension.put("m4u", "video/vnd.mpegurl");
        mimeTypesByExtension.put("pyv", "video/vnd.ms-playready.media.pyv");
        mimeTypesByExtension.put("uvu", "video/vnd.uvvu.mp4");
        mimeTypesByExtension.put("uvvu", "video/vnd.uvvu.mp4");
        mimeTypesByExtension.put("viv", "video/vnd.vivo");
        mimeTypesByExtension.put("webm", "video/webm");
        mimeTypesByExtension.put("f4v", "video/x-f4v");
        mimeTypesByExtension.put("fli", "video/x-fli");
        mimeTypesByExtension.put("flv", "video/x-flv");
        mimeTypesByExtension.put("m4v", "video/x-m4v");
        // "mkv", "mk3d" and "mks" share "video/x-matroska"; "mka" was put under
        // "audio/x-matroska", so only it is not video.
        mimeTypesByExtension.put("mkv", "video/x-matroska");
        mimeTypesByExtension.put("mk3d", "video/x-matroska");
        mimeTypesByExtension.put("mks", "video/x-matroska");
        mimeTypesByExtension.put("mng", "video/x-mng");
        mimeTypesByExtension.put("asf", "video/x-ms-asf");
        mimeTypesByExtension.put("asx", "video/x-ms-asf");
        mimeTypesByExtension.put("vob", "video/x-ms-vob");
        mimeTypesByExtension.put("wm", "video/x-ms-wm");
        mimeTypesByExtension.put("wmv", "video/x-ms-wmv");
        mimeTypesByExtension.put("wmx", "video/x-ms-wmx");
        mimeTypesByExtension.put("wvx", "video/x-ms-wvx");
        mimeTypesByExtension.put("avi", "video/x-msvideo");
        mimeTypesByExtension.put("movie", "video/x-sgi-movie");
        mimeTypesByExtension.put("smv", "video/x-smv");
        // The last entry uses the top-level type "x-conference", which neither isImage nor isVideo
        // accepts. After this block the map holds one value per distinct key, the last one put.
        mimeTypesByExtension.put("ice", "x-conference/x-cooltalk");

    }


    /** Drawable resource ids of file icons, keyed by extension. */
    public static final Map<String, Integer> iconResByExtension = new HashMap<>();

    static {

        // Icon entries begin. Values are int literals autoboxed to Integer and stored exactly as
        // written. HashMap.get returns null for a key with no entry, and unboxing that null into
        // an int throws NullPointerException, so a lookup needs a null check or getOrDefault.
        // Lookups here are exact and case-sensitive, and, unlike getMimeType, nothing in this
        // class lowercases a key before reading this map.
        iconResByExtension.put("fon", 2131230967);

        // Puts are in no particular order; for a HashMap the order only matters when a key
        // repeats, in which case the last put wins.
        iconResByExtension.put("swp", 2131231180);
        iconResByExtension.put("css", 2131230917);
        iconResByExtension.put("mpp", 2131231071);
        iconResByExtension.put("html", 2131230987);
        iconResByExtension.put("mpg", 2131231069);
        iconResByExtension.put("potx", 2131231117);
        iconResByExtension.put("asf", 2131230859);
        iconResByExtension.put("mdb", 2131231048);
        iconResByExtension.put("xsd", 2131231251);
        // Some keys are whole dot-file names without the dot, such as "npmignore", "gitignore" or
        // "editorconfig"; they are ordinary keys and match only the exact string.
        iconResByExtension.put("npmignore", 2131231080);
        iconResByExtension.put("gpl", 2131230976);
        iconResByExtension.put("rdf", 2131231139);
        iconResByExtension.put("kit", 2131231020);
        // "iso" has an icon entry whatever MIME type the other table gives it; the icon table
        // never consults mimeTypesByExtension.
        iconResByExtension.put("iso", 2131231007);
        iconResByExtension.put("cdda", 2131230889);
        iconResByExtension.put("rpt", 2131231147);
        iconResByExtension.put("php", 2131231107);
        iconResByExtension.put("ac", 2131230841);
        iconResByExtension.put("data", 2131230923);
        iconResByExtension.put("gem", 2131230970);
        iconResByExtension.put("au", 2131230867);
        iconResByExtension.put("less", 2131231026);
        iconResByExtension.put("dotx", 2131230940);
        iconResByExtension.put("ifo", 2131230996);
        iconResByExtension.put("mid", 2131231052);
        iconResByExtension.put("tgz", 2131231188);
        iconResByExtension.put("applescript", 2131230855);
        iconResByExtension.put("xpi", 2131231248);
        iconResByExtension.put("asp", 2131230864);
        iconResByExtension.put("apk", 2131230853);
        iconResByExtension.put("tif", 2131231189);
        iconResByExtension.put("adn", 2131230845);
        iconResByExtension.put("swf", 2131231178);
        iconResByExtension.put("swd", 2131231177);
        iconResByExtension.put("fla", 2131230962);
        iconResByExtension.put("odt", 2131231084);
        iconResByExtension.put("flv", 2131230964);
        iconResByExtension.put("crt", 2131230911);
        iconResByExtension.put("dxf", 2131230948);
        // Single-letter keys such as "m", "h" and "c" are exact keys; "z" here is unrelated to the
        // "z1" to "z8" MIME keys.
        iconResByExtension.put("m", 2131231036);
        iconResByExtension.put("mp2", 2131231062);
        iconResByExtension.put("z", 2131231257);
        iconResByExtension.put("mpd", 2131231066);
        iconResByExtension.put("dmg", 2131230932);
        iconResByExtension.put("m3u", 2131231038);
        iconResByExtension.put("chm", 2131230895);
        iconResByExtension.put("sln", 2131231167);
        iconResByExtension.put("aspx", 2131230865);
        iconResByExtension.put("dotm", 2131230939);
        iconResByExtension.put("mc", 2131231046);
        iconResByExtension.put("pfx", 2131231103);
        iconResByExtension.put("pdf", 2131231101);
        iconResByExtension.put("aa", 2131230839);
        iconResByExtension.put("m4", 2131231040);
        iconResByExtension.put("sketch", 2131231163);
        iconResByExtension.put("skin", 2131231164);
        iconResByExtension.put("log", 2131231034);
        iconResByExtension.put("bat", 2131230874);
        iconResByExtension.put("sesx", 2131231159);
        iconResByExtension.put("kf8", 2131231019);
        iconResByExtension.put("ppt", 2131231121);
        iconResByExtension.put("xrb", 2131231250);
        iconResByExtension.put("cfg", 2131230891);
        iconResByExtension.put("mpe", 2131231067);
        iconResByExtension.put("crypt", 2131230912);
        iconResByExtension.put("mp3", 2131231063);
        iconResByExtension.put("msi", 2131231074);
        iconResByExtension.put("yaml", 2131231255);
        iconResByExtension.put("odb", 2131231082);
        iconResByExtension.put("hbs", 2131230981);
        iconResByExtension.put("dtd", 2131230946);
        iconResByExtension.put("tsx", 2131231197);
        iconResByExtension.put("mpa", 2131231065);
        iconResByExtension.put("h", 2131230979);
        iconResByExtension.put("xltx", 2131231246);
        iconResByExtension.put("htm", 2131230986);
        iconResByExtension.put("gradle", 2131230977);
        // "ts" is also a MIME table key with a video type; this entry is independent of that, so
        // the value stored here does not follow from what isVideo reports.
        iconResByExtension.put("ts", 2131231195);
        iconResByExtension.put("pptm", 2131231122);
        iconResByExtension.put("mobi", 2131231059);
        iconResByExtension.put("pdb", 2131231100);
        iconResByExtension.put("pid", 2131231108);
        iconResByExtension.put("pbix", 2131231098);
        iconResByExtension.put("webp", 2131231224);
        iconResByExtension.put("codekit3", 2131230900);
        iconResByExtension.put("sphinx", 2131231169);
        iconResByExtension.put("stl", 2131231174);
        iconResByExtension.put("csv", 2131230918);
        iconResByExtension.put("ashx", 2131230861);
        iconResByExtension.put("mp4", 2131231064);
        iconResByExtension.put("asc", 2131230857);
        iconResByExtension.put("pages", 2131231095);
        iconResByExtension.put("bmp", 2131230877);
        iconResByExtension.put("pps", 2131231119);
        iconResByExtension.put("docb", 2131230935);
        iconResByExtension.put("reg", 2131231141);
        iconResByExtension.put("me", 2131231050);
        iconResByExtension.put("ksh", 2131231022);
        iconResByExtension.put("gitignore", 2131230973);
        iconResByExtension.put("bzempty", 2131230882);
        iconResByExtension.put("md", 2131231047);
        iconResByExtension.put("woff2", 2131231229);
        iconResByExtension.put("prop", 2131231124);
        iconResByExtension.put("pptx", 2131231123);
        // The key is the literal string "image"; it has nothing to do with the "image/" prefix
        // tested by isImage.
        iconResByExtension.put("image", 2131230997);
        iconResByExtension.put("dat", 2131230922);
        iconResByExtension.put("vsx", 2131231217);
        iconResByExtension.put("xltm", 2131231245);
        iconResByExtension.put("mdf", 2131231049);
        iconResByExtension.put("m2v", 2131231037);
        iconResByExtension.put("mpt", 2131231072);
        iconResByExtension.put("svg", 2131231176);
        iconResByExtension.put("ods", 2131231083);
        iconResByExtension.put("cr2", 2131230909);
        iconResByExtension.put("eslintignore", 2131230957);
        iconResByExtension.put("handlebars", 2131230980);
        iconResByExtension.put("avi", 2131230869);
        iconResByExtension.put("hsl", 2131230985);
        iconResByExtension.put("cab", 2131230884);
        iconResByExtension.put("part", 2131231096);
        iconResByExtension.put("tax", 2131231183);
        iconResByExtension.put("ovf", 2131231092);
        iconResByExtension.put("wpd", 2131231230);
        iconResByExtension.put("ra", 2131231134);
        iconResByExtension.put("wps", 2131231231);
        iconResByExtension.put("xspf", 2131231253);
        iconResByExtension.put("kt", 2131231023);
        iconResByExtension.put("inf", 2131231003);
        iconResByExtension.put("dart", 2131230921);
        iconResByExtension.put("sldx", 2131231166);
        iconResByExtension.put("nef", 2131231076);
        iconResByExtension.put("aifc", 2131230848);
        iconResByExtension.put("ph", 2131231105);
        iconResByExtension.put("partial", 2131231097);
        iconResByExtension.put("editorconfig", 2131230949);
        iconResByExtension.put("xlsx", 2131231243);
        iconResByExtension.put("sit", 2131231161);
        iconResByExtension.put("jsx", 2131231017);
        iconResByExtension.put("vcs", 2131231207);
        iconResByExtension.put("xls", 2131231240);
        iconResByExtension.put("vcd", 2131231205);
        iconResByExtension.put("ascx", 2131230858);
        iconResByExtension.put("sqlite", 2131231171);
        iconResByExtension.put("aac", 2131230840);
        iconResByExtension.put("vcf", 2131231206);
        iconResByExtension.put("save", 2131231155);
        iconResByExtension.put("tmx", 2131231192);
        iconResByExtension.put("xlsm", 2131231242);
        iconResByExtension.put("vtx", 2131231218);
        iconResByExtension.put("m4r", 2131231042);
        iconResByExtension.put("sdf", 2131231157);
        iconResByExtension.put("midi", 2131231053);
        iconResByExtension.put("rb", 2131231138);
        iconResByExtension.put("ru", 2131231152);
        iconResByExtension.put("kmk", 2131231021);
        iconResByExtension.put("cfml", 2131230893);
        iconResByExtension.put("ppsx", 2131231120);
        iconResByExtension.put("nes", 2131231077);
        iconResByExtension.put("png", 2131231113);
        iconResByExtension.put("pot", 2131231116);
        iconResByExtension.put("j2", 2131231008);
        iconResByExtension.put("js", 2131231014);
        iconResByExtension.put("exe", 2131230958);
        iconResByExtension.put("bowerrc", 2131230878);
        iconResByExtension.put("sldm", 2131231165);
        iconResByExtension.put("icns", 2131230991);
        iconResByExtension.put("mod", 2131231060);
        iconResByExtension.put("jpeg", 2131231012);
        iconResByExtension.put("aup", 2131230868);
        iconResByExtension.put("diz", 2131230930);
        iconResByExtension.put("dst", 2131230945);
        iconResByExtension.put("cur", 2131230920);
        iconResByExtension.put("cue", 2131230919);
        iconResByExtension.put("ani", 2131230852);
        iconResByExtension.put("amr", 2131230851);
        iconResByExtension.put("xlc", 2131231238);
        iconResByExtension.put("woff", 2131231228);
        iconResByExtension.put("xlt", 2131231244);
        iconResByExtension.put("cad", 2131230885);
        iconResByExtension.put("axd", 2131230870);
        iconResByExtension.put("po", 2131231114);
        iconResByExtension.put("icml", 2131230990);
        iconResByExtension.put("vbproj", 2131231203);
        iconResByExtension.put("iml", 2131230999);
        iconResByExtension.put("swift", 2131231179);
        iconResByExtension.put("cson", 2131230915);
        iconResByExtension.put("pcd", 2131231099);
        iconResByExtension.put("inv", 2131231006);
        iconResByExtension.put("twig", 2131231199);
        iconResByExtension.put("epub", 2131230956);
        iconResByExtension.put("py", 2131231131);
        iconResByExtension.put("bin", 2131230875);
        iconResByExtension.put("mov", 2131231061);
        iconResByExtension.put("ova", 2131231091);
        iconResByExtension.put("m4a", 2131231041);
        iconResByExtension.put("compile", 2131230904);
        iconResByExtension.put("m4v", 2131231043);
        iconResByExtension.put("jpe", 2131231011);
        iconResByExtension.put("xlb", 2131231237);
        iconResByExtension.put("dpj", 2131230942);
        iconResByExtension.put("one", 2131231087);
        iconResByExtension.put("jpg", 2131231013);
        iconResByExtension.put("vbs", 2131231204);
        iconResByExtension.put("mpga", 2131231070);
        iconResByExtension.put("cmd", 2131230897);
        iconResByExtension.put("mng", 2131231057);
        iconResByExtension.put("sed", 2131231158);
        iconResByExtension.put("pl", 2131231110);
        iconResByExtension.put("codekit", 2131230899);
        iconResByExtension.put("elf", 2131230951);
        iconResByExtension.put("udf", 2131231201);
        iconResByExtension.put("lit", 2131231031);
        iconResByExtension.put("in", 2131231000);
        iconResByExtension.put("ics", 2131230993);
        iconResByExtension.put("inc", 2131231001);
        iconResByExtension.put("el", 2131230950);
        iconResByExtension.put("nfo", 2131231078);
        iconResByExtension.put("crdownload", 2131230910);
        iconResByExtension.put("aiff", 2131230849);
        iconResByExtension.put("ram", 2131231135);
        iconResByExtension.put("pm", 2131231112);
        iconResByExtension.put("caf", 2131230886);
        iconResByExtension.put("com", 2131230903);
        iconResByExtension.put("vob", 2131231211);
        iconResByExtension.put("vox", 2131231212);
        iconResByExtension.put("asax", 2131230856);
        iconResByExtension.put("jsp", 2131231016);
        iconResByExtension.put("resx", 2131231142);
        iconResByExtension.put("3g2", 2131230835);
        iconResByExtension.put("m3u8", 2131231039);
        iconResByExtension.put("tfignore", 2131231186);
        iconResByExtension.put("xaml", 2131231233);
        iconResByExtension.put("raw", 2131231137);
        iconResByExtension.put("csproj", 2131230916);
        iconResByExtension.put("kup", 2131231025);
        iconResByExtension.put("licx", 2131231028);
        iconResByExtension.put("flac", 2131230963);
        iconResByExtension.put("download", 2131230941);
        iconResByExtension.put("enc", 2131230953);
        // This entry takes its value from the named constant R.drawable.file_icon_xcodeproj
        // instead of a literal, and it is the only use of the imported R in this file.
        iconResByExtension.put("xcodeproj", R.drawable.file_icon_xcodeproj);
        iconResByExtension.put("otf", 2131231089);
        iconResByExtension.put("torrent", 2131231193);
        iconResByExtension.put("xlm", 2131231239);
        // "blank" is stored as an ordinary key; nothing in this class gives it any special role in
        // lookups.
        iconResByExtension.put("blank", 2131230876);
        iconResByExtension.put("sql", 2131231170);
        iconResByExtension.put("ocx", 2131231081);
        iconResByExtension.put("ttf", 2131231198);
        iconResByExtension.put("sitemap", 2131231162);
        iconResByExtension.put("asmx", 2131230863);
        iconResByExtension.put("map", 2131231044);
        iconResByExtension.put("3gp", 2131230837);
        iconResByExtension.put("dgn", 2131230928);
        iconResByExtension.put("tar", 2131231182);
        iconResByExtension.put("lex", 2131231027);
        iconResByExtension.put("json", 2131231015);
        iconResByExtension.put("nix", 2131231079);
        iconResByExtension.put("hs", 2131230984);
        iconResByExtension.put("icma", 2131230989);
        iconResByExtension.put("eml", 2131230952);
        iconResByExtension.put("plist", 2131231111);
        iconResByExtension.put("tmp", 2131231191);
        iconResByExtension.put("mpeg", 2131231068);
        iconResByExtension.put("lock", 2131231033);
        iconResByExtension.put("srt", 2131231172);
        iconResByExtension.put("dsn", 2131230944);
        iconResByExtension.put("info", 2131231004);
        // The key "ds_store" keeps its underscore and is lowercase, so it only matches that exact
        // spelling.
        iconResByExtension.put("ds_store", 2131230943);
        iconResByExtension.put("aze", 2131230871);
        iconResByExtension.put("gadget", 2131230968);
        iconResByExtension.put("rom", 2131231145);
        iconResByExtension.put("go", 2131230974);
        iconResByExtension.put("heic", 2131230982);
        iconResByExtension.put("ini", 2131231005);
        iconResByExtension.put("db", 2131230924);
        iconResByExtension.put("kts", 2131231024);
        iconResByExtension.put("p7b", 2131231094);
        iconResByExtension.put("rtf", 2131231151);
        iconResByExtension.put("rub", 2131231153);
        iconResByExtension.put("ico", 2131230992);
        iconResByExtension.put("pyc", 2131231132);
        iconResByExtension.put("wsf", 2131231232);
        iconResByExtension.put("qt", 2131231133);
        iconResByExtension.put("deb", 2131230926);
        iconResByExtension.put("cal", 2131230887);
        iconResByExtension.put("phar", 2131231106);
        iconResByExtension.put("txt", 2131231200);
        iconResByExtension.put("xcf", 2131231234);
        iconResByExtension.put("dist", 2131230929);
        iconResByExtension.put("indd", 2131231002);
        iconResByExtension.put("xlsb", 2131231241);
        iconResByExtension.put("3ga", 2131230836);
        iconResByExtension.put("eot", 2131230954);
        iconResByExtension.put("rm", 2131231144);
        iconResByExtension.put("pub", 2131231130);
        iconResByExtension.put("rar", 2131231136);
        iconResByExtension.put("vscodeignore", 2131231213);
        iconResByExtension.put("bpg", 2131230879);
        iconResByExtension.put("gz", 2131230978);
        iconResByExtension.put("img", 2131230998);
        iconResByExtension.put("pom", 2131231115);
        iconResByExtension.put("ps", 2131231125);
        iconResByExtension.put("sh", 2131231160);
        iconResByExtension.put("ott", 2131231090);
        iconResByExtension.put("xml", 2131231247);
        iconResByExtension.put("ace", 2131230844);
        iconResByExtension.put("coffee", 2131230901);
        iconResByExtension.put("xfl", 2131231236);
        iconResByExtension.put("tpl", 2131231194);
        iconResByExtension.put("fnt", 2131230965);
        iconResByExtension.put("msu", 2131231075);
        iconResByExtension.put("asx", 2131230866);
        iconResByExtension.put("psd", 2131231127);
        iconResByExtension.put("idx", 2131230994);
        iconResByExtension.put("mi", 2131231051);
        iconResByExtension.put("ibooks", 2131230988);
        iconResByExtension.put("7z", 2131230838);
        iconResByExtension.put("wbk", 2131231221);
        iconResByExtension.put("iff", 2131230995);
        iconResByExtension.put("gif", 2131230971);
        iconResByExtension.put("docx", 2131230937);
        // "default" is also just a key; this class does not use it as a fallback when another key
        // has no entry.
        iconResByExtension.put("default", 2131230927);
        iconResByExtension.put("vb", 2131231202);
        iconResByExtension.put("cfm", 2131230892);
        iconResByExtension.put("cgi", 2131230894);
        iconResByExtension.put("xsl", 2131231252);
        iconResByExtension.put("vst", 2131231216);
        iconResByExtension.put("sys", 2131231181);
        iconResByExtension.put("tsv", 2131231196);
        iconResByExtension.put("hlp", 2131230983);
        iconResByExtension.put("fax", 2131230960);
        iconResByExtension.put("tcsh", 2131231184);
        iconResByExtension.put("ost", 2131231088);
        iconResByExtension.put("ppk", 2131231118);
        iconResByExtension.put("ps1", 2131231126);
        iconResByExtension.put("psp", 2131231128);
        iconResByExtension.put("docm", 2131230936);
        iconResByExtension.put("lnk", 2131231032);
        iconResByExtension.put("rdl", 2131231140);
        iconResByExtension.put("bak", 2131230872);
        iconResByExtension.put("eps", 2131230955);
        iconResByExtension.put("ai", 2131230846);
        iconResByExtension.put("vmdk", 2131231210);
        iconResByExtension.put("lua", 2131231035);
        iconResByExtension.put("war", 2131231219);
        iconResByExtension.put("p12", 2131231093);
        iconResByExtension.put("mk", 2131231054);
        iconResByExtension.put("rss", 2131231149);
        iconResByExtension.put("wmf", 2131231226);
        iconResByExtension.put("config", 2131230906);
        iconResByExtension.put("list", 2131231030);
        iconResByExtension.put("gpg", 2131230975);
        iconResByExtension.put("tex", 2131231185);
        iconResByExtension.put("asm", 2131230862);
        // The key "code-workspace" contains a hyphen and is matched literally, like "vbox-extpack"
        // in the MIME table.
        iconResByExtension.put("code-workspace", 2131230898);
        iconResByExtension.put("vdi", 2131231208);
        iconResByExtension.put("class", 2131230896);
        iconResByExtension.put("ait", 2131230850);
        iconResByExtension.put("ogg", 2131231085);
        iconResByExtension.put("accdt", 2131230843);
        iconResByExtension.put("cpp", 2131230907);
        iconResByExtension.put("browser", 2131230880);
        iconResByExtension.put("f4v", 2131230959);
        iconResByExtension.put("dot", 2131230938);
        iconResByExtension.put("vss", 2131231215);
        iconResByExtension.put("doc", 2131230934);
        iconResByExtension.put("dng", 2131230933);
        iconResByExtension.put("vsd", 2131231214);
        iconResByExtension.put("scss", 2131231156);
        iconResByExtension.put("zip", 2131231258);
        iconResByExtension.put("lisp", 2131231029);
        iconResByExtension.put("gitattributes", 2131230972);
        iconResByExtension.put("conf", 2131230905);
        iconResByExtension.put("mo", 2131231058);
        iconResByExtension.put("pgp", 2131231104);
        iconResByExtension.put("bz2", 2131230881);
        iconResByExtension.put("wav", 2131231220);
        iconResByExtension.put("cs", 2131230913);
        iconResByExtension.put("cd", 2131230888);
        iconResByExtension.put("yml", 2131231256);
        iconResByExtension.put("gdp", 2131230969);
        iconResByExtension.put("rsa", 2131231148);
        iconResByExtension.put("rpm", 2131231146);
        iconResByExtension.put("tiff", 2131231190);
        iconResByExtension.put("key", 2131231018);
        iconResByExtension.put("pst", 2131231129);
        iconResByExtension.put("retry", 2131231143);
        iconResByExtension.put("ash", 2131230860);
        iconResByExtension.put("zsh", 2131231259);
        iconResByExtension.put("accdb", 2131230842);
        iconResByExtension.put("aif", 2131230847);
        iconResByExtension.put("step", 2131231173);
        iconResByExtension.put("csh", 2131230914);
        iconResByExtension.put("msg", 2131231073);
        iconResByExtension.put("master", 2131231045);
        iconResByExtension.put("cptx", 2131230908);
        iconResByExtension.put("dll", 2131230931);
        iconResByExtension.put("coffeelintignore", 2131230902);
        iconResByExtension.put("cer", 2131230890);
        iconResByExtension.put("bash", 2131230873);
        iconResByExtension.put("mkv", 2131231055);
        iconResByExtension.put("xps", 2131231249);
        iconResByExtension.put("xz", 2131231254);
        iconResByExtension.put("wmv", 2131231227);
        iconResByExtension.put("rst", 2131231150);
        iconResByExtension.put("wma", 2131231225);
        iconResByExtension.put("pkg", 2131231109);
        iconResByExtension.put("pem", 2131231102);
        iconResByExtension.put("java", 2131231010);
        iconResByExtension.put("webinfo", 2131231222);
        iconResByExtension.put("mm", 2131231056);
        iconResByExtension.put("webm", 2131231223);
        iconResByExtension.put("tga", 2131231187);
        iconResByExtension.put("dbf", 2131230925);
        iconResByExtension.put("jar", 2131231009);
        iconResByExtension.put("sol", 2131231168);
        iconResByExtension.put("app", 2131230854);
        iconResByExtension.put("vdx", 2131231209);
        iconResByExtension.put("sass", 2131231154);
        iconResByExtension.put("c", 2131230883);
        iconResByExtension.put("fb2", 2131230961);
        iconResByExtension.put("ogv", 2131231086);
        iconResByExtension.put("dwg", 2131230947);

        // The last icon put. "sub" also appears in the MIME table, where it ends as a text type;
        // the icon stored here is independent of that.
        iconResByExtension.put("sub", 2131231175);
    }

}
