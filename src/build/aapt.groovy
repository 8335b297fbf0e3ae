// Runs in phase generate-sources (gmavenplus-plugin), after aar-classpath.groovy.
//
//  0. merges the AARs' manifests into target/aapt/AndroidManifest.xml (small merger below);
//     Robolectric 4.18.1 reads package info (providers, activities, meta-data) from the
//     compiled manifest inside resources.ap_, so the merge has to happen before aapt.
//  1. aapt (Debian's v1) links src/main/res + every non-test AAR's sanitized res-aapt/ against
//     /usr/share/android-framework-res/framework-res.apk (API 29) into target/aapt/resources.ap_,
//     writes the app's R.java to target/generated-sources/aapt and the full symbol table to
//     target/aapt/R.txt.
//  2. For each AAR whose R.txt lists symbols, writes <aar package>.R with exactly those symbols and
//     the app's final ids (what AGP does for non-namespaced libraries), so that the AAR code's
//     getstatic androidx/appcompat/R$attr.xxx etc. resolve.
//  3. Adds target/generated-sources/aapt as a compile source root.
// The command line is also written to target/aapt/aapt-command.txt.

def basedir = project.basedir
def buildDir = new File(project.build.directory)
def pkg = project.properties['android.package']
def frameworkRes = project.properties['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk'
def aapt = project.properties['android.aapt'] ?: 'aapt'
def manifest = new File(basedir, 'src/main/AndroidManifest.xml')
def appRes = new File(basedir, 'src/main/res')
def assets = new File(basedir, 'src/main/assets')
def outDir = new File(buildDir, 'aapt')
def genDir = new File(buildDir, 'generated-sources/aapt')
def apk = new File(outDir, 'resources.ap_')
outDir.mkdirs()
genDir.deleteDir()
genDir.mkdirs()

if (!new File(frameworkRes).exists()) {
    throw new IllegalStateException("$frameworkRes not found: apt-get install aapt android-framework-res")
}

def aars = (project.getContextValue('android.aars') ?: []).findAll { it.scope != 'test' }

// ---- a small manifest merger: the AARs' <application> children (providers such as
// androidx.startup's InitializationProvider, activities, services, receivers, meta-data) and
// <uses-permission> go into target/aapt/AndroidManifest.xml, ${applicationId} replaced. Same-named
// elements are not duplicated; a same-named provider gets the other's <meta-data>. tools:* dropped.
def ANDROID = 'http://schemas.android.com/apk/res/android'
def TOOLS = 'http://schemas.android.com/tools'
def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def appDoc = dbf.newDocumentBuilder().parse(manifest)
def appRoot = appDoc.documentElement
def appApp = appRoot.getElementsByTagName('application').item(0)
def elems = { node -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it instanceof org.w3c.dom.Element } }
def stripTools
stripTools = { el ->
    def attrs = el.attributes
    (0..<attrs.length).collect { attrs.item(it) }.findAll { it.namespaceURI == TOOLS }.each { el.removeAttributeNode(it) }
    (0..<attrs.length).collect { attrs.item(it) }.each { a -> if (a.value.contains('${applicationId}')) a.value = a.value.replace('${applicationId}', pkg) }
    elems(el).each { stripTools(it) }
}
def mergedFrom = 0
aars.each { a ->
    def mf = new File(a.dir, 'AndroidManifest.xml')
    if (!mf.exists()) return
    def doc = dbf.newDocumentBuilder().parse(mf)
    def root = doc.documentElement
    elems(root).findAll { it.localName == 'uses-permission' }.each { p ->
        def n = p.getAttributeNS(ANDROID, 'name')
        if (!elems(appRoot).any { it.localName == 'uses-permission' && it.getAttributeNS(ANDROID, 'name') == n }) {
            def imp = appDoc.importNode(p, true); stripTools(imp); appRoot.insertBefore(imp, appApp)
        }
    }
    def libApp = elems(root).find { it.localName == 'application' }
    if (!libApp) return
    elems(libApp).each { c ->
        def n = c.getAttributeNS(ANDROID, 'name')
        def same = elems(appApp).find { it.localName == c.localName && it.getAttributeNS(ANDROID, 'name') == n }
        if (same == null) {
            def imp = appDoc.importNode(c, true); stripTools(imp); appApp.appendChild(imp); mergedFrom++
        } else if (c.localName == 'provider') {
            elems(c).findAll { it.localName == 'meta-data' }.each { md ->
                def mn = md.getAttributeNS(ANDROID, 'name')
                if (!elems(same).any { it.localName == 'meta-data' && it.getAttributeNS(ANDROID, 'name') == mn }) {
                    def imp = appDoc.importNode(md, true); stripTools(imp); same.appendChild(imp)
                }
            }
        }
    }
}
def mergedManifest = new File(outDir, 'AndroidManifest.xml')
def tf = javax.xml.transform.TransformerFactory.newInstance().newTransformer()
tf.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, 'yes')
tf.transform(new javax.xml.transform.dom.DOMSource(appDoc), new javax.xml.transform.stream.StreamResult(mergedManifest))
log.info("manifest: ${mergedManifest} (${mergedFrom} library <application> entries merged)")
manifest = mergedManifest

def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-I', frameworkRes, '-J', genDir.path, '-F', apk.path,
           '--output-text-symbols', outDir.path]
// com.bitmovin.player.R: the player's own code (two binding classes too) names its R; it shares the app's table
def extraPackages = project.properties['android.extra.packages']
if (extraPackages) cmd += ['--extra-packages', extraPackages]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]          // first -S wins on conflicts
aars.each { a -> def r = new File(a.dir, 'res-aapt'); if (r.isDirectory()) cmd += ['-S', r.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
new File(outDir, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'

def proc
try {
    proc = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
} catch (IOException e) {
    throw new IllegalStateException("cannot run '$aapt' (apt-get install aapt android-framework-res): ${e.message}", e)
}
def output = proc.inputStream.getText('UTF-8')
int rc = proc.waitFor()
if (output.trim()) log.info(output.trim())
if (rc != 0) throw new IllegalStateException("aapt failed (exit $rc); command in ${outDir}/aapt-command.txt")

// ---- symbol table of the linked app: "type name" -> value text ----
def symbols = [:]
new File(outDir, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m.matches()) symbols["${m.group(2)} ${m.group(3)}"] = [kind: m.group(1), value: m.group(4)]
}

// ---- library R classes ----
def byPkg = [:].withDefault { new LinkedHashMap() }   // pkg -> type -> [name: line]
int missing = 0
def missingList = []
aars.each { a ->
    def rtxt = new File(a.dir, 'R.txt')
    if (!a.pkg || a.pkg == pkg || !rtxt.exists()) return
    rtxt.eachLine { line ->
        def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
        if (!m.matches()) return
        def (kind, type, name) = [m.group(1), m.group(2), m.group(3)]
        def s = symbols["$type $name"]
        String value
        if (s) value = s.value
        else { missing++; missingList << "${a.pkg} $type $name"; value = kind == 'int[]' ? '{ }' : '0' }
        def types = byPkg[a.pkg]
        if (!types[type]) types[type] = new LinkedHashMap()
        types[type][name] = kind == 'int[]' ? "public static final int[] $name = ${value.replace('{', 'new int[] {')};" : "public static final int $name = $value;"
    }
}
byPkg.each { p, types ->
    def f = new File(genDir, p.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.withWriter('UTF-8') { w ->
        w << "/* Generated by src/build/aapt.groovy from the AAR's R.txt and ${pkg}'s ids. */\n"
        w << "package $p;\n\npublic final class R {\n  private R() {}\n"
        types.each { t, fields ->
            w << "  public static final class $t {\n    private $t() {}\n"
            fields.values().each { w << "    $it\n" }
            w << "  }\n"
        }
        w << "}\n"
    }
}
new File(outDir, 'missing-symbols.txt').text = missingList.join('\n') + '\n'
project.addCompileSourceRoot(genDir.path)
log.info("aapt: ${apk} (${apk.length()} bytes), R for ${pkg} + ${byPkg.size()} AAR packages" +
        (missing ? ", ${missing} AAR symbols absent from the linked table (set to 0, listed in target/aapt/missing-symbols.txt)" : ''))
