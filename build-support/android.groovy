// Run by gmavenplus-plugin (goal execute, phase generate-sources) with `project`, `session` and `log` bound.
//
// 0. The app's sources are src/main/java and the library stand-ins in stubs/lib; the stand-in
//    server and the start are test sources.
// 1. Every dependency of type aar (Maven resolved it, and its transitive AARs, but puts no AAR on a
//    class path) is unpacked under target/aar/; the Artifact object of the running build is then
//    pointed at the AAR's classes.jar and given the jar handler, so kotlinc, javac and surefire all see
//    it on their class paths (libs/*.jar inside an AAR are added as extra artifacts).
// 2. The app's res/ and every AAR's res/ are compiled with Debian's aapt (v10), linked against
//    framework-res.apk (API 29): R.java for the app package and for every library package that has
//    an R.txt, plus target/aapt/resources.ap_ (binary resources, manifest, assets).
// 3. com/android/tools/test_config.properties is written as a generated test resource: Robolectric
//    reads it from the test class path to find the manifest and the resources apk (which holds the
//    compiled res/, resources.arsc and the assets).
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.ArtifactHandler
import org.apache.maven.model.Resource
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory

def prop = { String k, String dflt -> project.properties.getProperty(k) ?: dflt }
File basedir = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File aaptOut = new File(target, 'aapt')
File genSrc = new File(target, 'generated-sources/aapt')
File genTestRes = new File(target, 'generated-test-resources/aapt')
File manifest = new File(basedir, prop('android.manifest', 'src/main/AndroidManifest.xml'))
File appRes = new File(basedir, prop('android.res', 'src/main/res'))
File appAssets = new File(basedir, prop('android.assets', 'src/main/assets'))
String aapt = prop('aapt.executable', 'aapt')
File framework = new File(prop('aapt.framework', '/usr/share/android-framework-res/framework-res.apk'))
String appPackage = prop('android.package', null)

ArtifactHandler jarHandler = session.container.lookup(ArtifactHandler, 'jar')
final int PATCH_LEVEL = 1   // bump when patchRes changes: AARs are unpacked and patched again
def manifestPackage = { File f ->
    DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).documentElement.getAttribute('package')
}

// ---- 1. unpack AARs, swap them for their classes.jar ------------------------------------------
def unzip = { File zip, File into ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            File out = new File(into, e.name)
            if (!out.canonicalPath.startsWith(into.canonicalPath)) throw new IllegalStateException("bad entry ${e.name} in ${zip}")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> out.withOutputStream { os -> os << ins } }
        }
    }
}

// aapt 10 predates aapt2 and knows the framework of API 29 only: make each AAR's res/ acceptable to it.
int maxResApi = (prop('aapt.maxResApi', '29')) as int
def patchRes = { File resDir ->
    // 1. configurations newer than framework-res.apk (values-v31, color-v31, ...) name attributes and
    //    colors aapt can't resolve: drop them (at run time the base configuration is used instead)
    resDir.listFiles().findAll { it.directory }.each { File d ->
        def m = (d.name =~ /-v(\d+)(?:-|$)/)
        if (m.find() && (m.group(1) as int) > maxResApi) d.deleteDir()
    }
    List<File> xmls = []
    resDir.eachFileRecurse { File f -> if (f.file && f.name.endsWith('.xml')) xmls << f }
    def isValues = { File f -> f.parentFile.name.startsWith('values') }
    // 2. aapt2 <macro> elements: inline them
    Map<String, String> macros = [:]
    xmls.findAll(isValues).each { File f ->
        (f.getText('UTF-8') =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
    }
    def expand
    expand = { String t -> t.replaceAll(/@macro\/([\w.]+)/) { all, n -> expand(macros[n]) } }
    Set<String> ids = new TreeSet<>()
    xmls.each { File f ->
        String s = f.getText('UTF-8')
        String t = s
        if (isValues(f)) {
            t = t
                // aapt2 shorthand <id name="x"/>; aapt wants <item type="id" name="x"/>
                .replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                // android:lStar (API 31) is unknown to framework-res 29: use a local attr called android_lStar,
                // so the field R.styleable.<Styleable>_android_lStar that library code reads still exists
                .replaceAll(/<attr\s+name="android:lStar"\s*\/>/, '<attr name="android_lStar"/>')
                // a framework attr may not be given a format again
                .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
                .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*\/>/, '<attr name="$1"/>')
                // <dimen>30%</dimen>: aapt wants a fraction declared as such
                .replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
                .replaceAll(/(?s)\s*<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
        }
        if (macros && t.contains('@macro/')) t = expand(t)
        (t =~ /@\+id\/([\w.]+)/).each { all, n -> ids << n }
        if (t != s) f.setText(t, 'UTF-8')
    }
    // 3. aapt2 lets a file use @id/x before its @+id/x; aapt doesn't: declare every id up front
    if (ids) {
        File f = new File(resDir, 'values/aapt10_ids.xml')
        f.parentFile.mkdirs()
        f.setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
                ids.collect { "    <item type=\"id\" name=\"${it}\"/>\n" }.join('') + '</resources>\n', 'UTF-8')
    }
}


// ---- 0. the app's sources: src/main/java and the library stand-ins in stubs/lib --------------------
project.compileSourceRoots.clear()
['src/main/java', 'stubs/lib'].each { project.addCompileSourceRoot(new File(basedir, it).path) }
['stubs/server', 'src/start/java'].each { project.addTestCompileSourceRoot(new File(basedir, it).path) }

class Lib { String key; File dir; String pkg; File res; File assets; boolean hasR }
List<Lib> libs = []
Set extraArtifacts = new LinkedHashSet()
for (a in project.artifacts) {               // resolution order: dependents before their dependencies
    if (a.type != 'aar' || a.file == null || !a.file.name.endsWith('.aar')) continue
    String key = "${a.groupId}_${a.artifactId}_${a.baseVersion}"
    File dir = new File(aarRoot, key)
    File stamp = new File(dir, '.unpacked')
    String stampText = "${a.file.path}\npatch level ${PATCH_LEVEL}"
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified() || stamp.text != stampText) {
        if (dir.exists()) dir.deleteDir()
        dir.mkdirs()
        unzip(a.file, dir)
        File r = new File(dir, 'res')
        if (r.directory) patchRes(r)
        stamp.text = stampText
    }
    File classesJar = new File(dir, 'classes.jar')
    a.file = classesJar
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { File j ->
        def x = new DefaultArtifact(a.groupId, a.artifactId + '__' + j.name.replace('.jar', ''), a.baseVersion,
                a.scope, 'jar', null, jarHandler)
        x.file = j
        extraArtifacts << x
    }
    File rtxt = new File(dir, 'R.txt')
    def lib = new Lib(key: key, dir: dir, pkg: manifestPackage(new File(dir, 'AndroidManifest.xml')),
            res: new File(dir, 'res'), assets: new File(dir, 'assets'),
            hasR: rtxt.file && rtxt.length() > 0)
    libs << lib
}
if (extraArtifacts) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extraArtifacts)
    project.resolvedArtifacts = all
}
log.info("android.groovy: ${libs.size()} AARs on the class path (${extraArtifacts.size()} extra jars)")

// ---- 2. aapt ---------------------------------------------------------------------------------
File compatRes = new File(aaptOut, 'compat-res')
new File(compatRes, 'values').mkdirs()
File compatXml = new File(compatRes, 'values/aapt10_compat.xml')
String compatText = '''<?xml version="1.0" encoding="utf-8"?>
<resources>
    <!-- stand-in for android:lStar (API 31), see build-support/android.groovy -->
    <attr name="android_lStar" format="float"/>
</resources>
'''
if (!compatXml.file || compatXml.getText('UTF-8') != compatText) compatXml.setText(compatText, 'UTF-8')

if (!appPackage) appPackage = manifestPackage(manifest)
List<String> extraPackages = libs.findAll { it.hasR && it.pkg && it.pkg != appPackage }*.pkg.unique()
// the app's own module packages get an R of their own too (their code imports <package>.R)
extraPackages += ['com.torlanix.module.promotion', 'com.torlanix.module.shoppingcart']
File apk = new File(aaptOut, 'resources.ap_')
aaptOut.mkdirs()

List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '-M', manifest.path, '-I', framework.path, '-J', genSrc.path, '-F', apk.path,
                    '--custom-package', appPackage]
// the first -S wins over later ones: the app, then the AARs in Maven's order (dependents first)
List<File> resDirs = ([appRes] + libs*.res + [compatRes]).findAll { it.directory }
List<File> assetDirs = ([appAssets] + libs*.assets).findAll { it.directory }
resDirs.each { cmd += ['-S', it.path] }
assetDirs.each { cmd += ['-A', it.path] }
if (extraPackages) cmd += ['--extra-packages', extraPackages.join(':')]

// up to date? (same command, same input files) -> keep R.java untouched, so javac/kotlinc needn't recompile
def fingerprint = new StringBuilder(cmd.join(' ')).append('\n')
([manifest, framework] + resDirs + assetDirs).each { File root ->
    List<File> files = []
    if (root.directory) root.eachFileRecurse { if (it.file) files << it } else files << root
    files.sort().each { File f -> fingerprint.append("${f.path} ${f.length()} ${f.lastModified()}\n") }
}
File fpFile = new File(aaptOut, 'inputs.fingerprint')
String fp = fingerprint.toString().md5()
if (fpFile.file && fpFile.text == fp && apk.file && genSrc.directory) {
    log.info("android.groovy: resources up to date, aapt skipped")
} else {
    if (genSrc.exists()) genSrc.deleteDir()
    genSrc.mkdirs()
    new File(aaptOut, 'aapt-command.txt').text = cmd.join(' ').replaceAll(/ (--?[a-zA-Z])/, ' \\\\\n  $1') + '\n'
    def proc = new ProcessBuilder(cmd).directory(basedir).redirectErrorStream(true).start()
    String out = proc.inputStream.getText('UTF-8')
    int rc = proc.waitFor()
    if (rc != 0) {
        log.error(out)
        throw new IllegalStateException("aapt failed with exit code ${rc}; command in ${aaptOut}/aapt-command.txt")
    }
    if (out.trim()) log.debug(out)
    fpFile.text = fp
    log.info("android.groovy: aapt wrote ${apk.name} and R.java for ${appPackage} and ${extraPackages.size()} library packages")
}
project.addCompileSourceRoot(genSrc.path)

// ---- 3. Robolectric's test_config.properties -------------------------------------------------------------
File cfg = new File(genTestRes, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
// Robolectric 4.18 reads only these three keys (android_merged_resources/_assets are no longer read):
// resources and assets come from the apk, in Robolectric's default binary resources mode
def esc = { String v -> v.replace('\\', '\\\\').replace(':', '\\:').replace('=', '\\=') }
String cfgText = "# generated by build-support/android.groovy\n" +
        "android_merged_manifest=${esc(manifest.absolutePath)}\n" +
        "android_resource_apk=${esc(apk.absolutePath)}\n" +
        "android_custom_package=${appPackage}\n"
if (!cfg.file || cfg.getText('ISO-8859-1') != cfgText) cfg.setText(cfgText, 'ISO-8859-1')
if (!project.testResources.any { it.directory == genTestRes.path }) {
    project.addTestResource(new Resource(directory: genTestRes.path))
}
