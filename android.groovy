// android.groovy: the Android step of a Maven build without Gradle or an Android SDK (gmavenplus, phase initialize).
// 1 resolve android.dependencies (+ android.testDependencies) the Gradle way; AAR classes.jar and jars onto the class paths
// 2 aapt2 compile the app's and every AAR's res; framework = Debian framework-res.apk (API 29) + a stub with the API 30-35 ids
// 3 aapt2 link with the ids of the committed app R.java (--stable-ids), check them; one R class per library package
// 4 Robolectric's com/android/tools/test_config.properties (binary resources), as the Android Gradle plugin writes it
import groovy.xml.XmlSlurper; import java.util.zip.ZipFile; import org.apache.maven.model.Resource
import org.apache.maven.artifact.DefaultArtifact; import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.apache.maven.artifact.versioning.ComparableVersion; import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.resolution.ArtifactDescriptorRequest; import org.eclipse.aether.resolution.ArtifactRequest

long t0 = System.currentTimeMillis()
def prop = { String k -> session.userProperties[k] ?: project.properties[k] }   // -Dandroid.x=... overrides the pom
def base = project.basedir, out = new File(project.build.directory, 'android'), appPkg = prop('android.package')
def rSrc = new File(project.build.directory, 'generated-sources/android-r'), rTestSrc = new File(project.build.directory, 'generated-test-sources/android-r')
def frameworkRes = prop('android.framework.res')
out.mkdirs(); [rSrc, rTestSrc].each { it.deleteDir(); it.mkdirs() }
if (!new File(frameworkRes).file || !System.getenv('PATH').split(':').any { new File(it, 'aapt2').canExecute() })
    throw new IllegalStateException("needs Debian's aapt2 and $frameworkRes: apt-get install aapt android-framework-res")
def run = { List cmd -> def p = cmd*.toString().execute(), err = new StringBuffer(); p.waitForProcessOutput(err, err)
    if (p.exitValue()) throw new IllegalStateException("${cmd.join(' ')} failed:\n$err"); err.toString() }
def unzip = { File zip, File dir, Closure keep -> new ZipFile(zip).withCloseable { z -> z.entries().findAll { !it.directory && keep(it.name) }
    .each { e -> def f = new File(dir, e.name); f.parentFile.mkdirs(); f.withOutputStream { it << z.getInputStream(e) } } } }
def cmp = { String a, String b -> new ComparableVersion(a) <=> new ComparableVersion(b) }
def newer = { String a, String b -> a == null ? b : b == null ? a : cmp(a, b) >= 0 ? a : b }

// ---- 1 resolve like Gradle: highest version wins, POM <dependencyManagement> and imported BOMs = constraints, type = <packaging>
def repo = session.container.lookup(RepositorySystem), rss = session.repositorySession, remotes = project.remoteProjectRepositories
def artifact = { String ga, String v, String ext -> def (g, a) = ga.split(':'); new org.eclipse.aether.artifact.DefaultArtifact(g, a, '', ext, v) }
def fetch = { String ga, String v, String ext -> repo.resolveArtifact(rss, new ArtifactRequest(artifact(ga, v, ext), remotes, null)).artifact.file }
def plain = { String v -> v.replaceAll(/^[\[(]([^,\])]*).*$/, '$1') }   // [1.7.1] or [1.0,2.0) -> lower bound, as Gradle's 'prefer'
def excludes = (prop('android.excludes') ?: '').trim().split(/\s+/).findAll().collect { ~(it.replace('.', '\\.').replace('*', '.*')) }
def excluded = { String ga -> excludes.any { ga ==~ it } }
def poms = [:]   // "g:a:v" -> [deps, constraints, packaging]; deps from the effective model (parents, properties, imports)
def pom = { String ga, String v -> poms.computeIfAbsent("$ga:$v".toString()) {
    def raw = new XmlSlurper(false, false).parse(fetch(ga, v, 'pom'))   // packaging is never inherited: read it raw
    def d = repo.readArtifactDescriptor(rss, new ArtifactDescriptorRequest(artifact(ga, v, 'pom'), remotes, null))
    if (d.relocations) log.warn("android: $ga:$v is relocated to ${d.artifact}, its dependencies are used")
    [deps: d.dependencies.findAll { it.scope in ['', 'compile', 'runtime'] && !it.isOptional() && !it.artifact.classifier }
               .collect { ["${it.artifact.groupId}:${it.artifact.artifactId}".toString(), plain(it.artifact.version)] },
     constraints: raw.dependencyManagement.dependencies.dependency.findAll { it.version.text() && !it.version.text().contains('$') &&
                      it.scope.text() in ['', 'compile', 'runtime'] }.collect { ["${it.groupId.text()}:${it.artifactId.text()}".toString(), plain(it.version.text())] },
     packaging: raw.packaging.text() ?: 'jar'] } }
def managed = (project.dependencyManagement?.dependencies ?: []).collectEntries { ["$it.groupId:$it.artifactId".toString(), it.version] }
def roots = { String key -> (prop(key) ?: '').trim().split(/\s+/).findAll().collect { def p = it.tokenize(':')
    if (p.size() == 2 && managed["${p[0]}:${p[1]}"]) p << managed["${p[0]}:${p[1]}"]
    if (p.size() != 3) throw new IllegalStateException("$key: '$it' needs g:a:v, or g:a managed in <dependencyManagement>"); p } }
def mainRoots = roots('android.dependencies'), testRoots = roots('android.testDependencies')
Map sel = [:]; List order = []; Set mainSet = []
for (int i = 0; ; i++) {   // iterate to a fixed point: traverse with the versions selected so far
    Map want = [:]; order = []
    def walk = { List rs -> List todo = []
        rs.each { g, a, v -> def ga = "$g:$a".toString(); want[ga] = newer(want[ga], v); todo << ga }
        while (todo) {
            String ga = todo.remove(0); if (ga in order || excluded(ga)) continue; order << ga
            def p = pom(ga, newer(sel[ga], want[ga]))
            p.deps.each { dga, dv -> want[dga] = newer(want[dga], dv); todo << dga }
            p.constraints.each { dga, dv -> if (sel.containsKey(dga)) want[dga] = newer(want[dga], dv) } } }
    walk(mainRoots); mainSet = order as Set; walk(testRoots)
    managed.each { ga, v -> if (ga in order) want[ga] = newer(want[ga], v) }   // imported BOMs act as Gradle platforms
    Map next = order.collectEntries { [it, newer(sel[it], want[it])] }
    if (next == sel) break
    if (i > 20) throw new IllegalStateException('android dependency resolution does not converge')
    sel = next
}
def jarHandler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def direct = project.dependencies.collect { "$it.groupId:$it.artifactId".toString() } as Set
Set classpath = new LinkedHashSet()   // this mojo resolves scope test: everything Maven resolved
project.artifacts.each { a ->   // AARs Maven resolved itself (Robolectric's androidx.test:monitor): their classes.jar instead
    if (excluded("$a.groupId:$a.artifactId")) throw new IllegalStateException("android.excludes: Maven brings $a; add an <exclusion> for it")
    if (a.type != 'aar') { classpath << a; return }
    def dir = new File(out, "aar/${a.groupId}_${a.artifactId}-${a.version}"); if (!dir.exists()) unzip(a.file, dir) { it == 'classes.jar' }
    def jar = new DefaultArtifact(a.groupId, a.artifactId, a.version, a.scope, 'jar', 'classes', jarHandler); jar.file = new File(dir, 'classes.jar')
    if (jar.file.exists()) classpath << jar }
def addJar = { String ga, String v, String cls, String scope, File f -> def (g, a) = ga.split(':')
    def old = classpath.find { it.groupId == g && it.artifactId == a }
    if (old && "$g:$a" in direct) {   // the pom's own dependencies (kotlin-stdlib at the compiler's version) are kept
        if (cmp(v, old.version) > 0) log.warn("android: $g:$a:$v is wanted, the pom pins ${old.version}"); return }
    if (old) { classpath.remove(old)   // e.g. jspecify or guava, also in Robolectric's tree: the higher version, the wider scope
        if (cmp(old.version, v) > 0) { if (scope == 'compile') old.scope = 'compile'; classpath << old; return }
        if (old.scope in ['compile', 'provided']) scope = 'compile' }
    def art = new DefaultArtifact(g, a, v, scope, 'jar', cls, jarHandler); art.file = f; classpath << art }
def expandMacros = { File res ->   // Android 10 aapt2 predates <macro> (material >= 1.7): inline @macro/x, drop definitions
    def xmls = []; if (res.directory) res.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name.endsWith('.xml')) xmls << it }
    def macros = [:]; xmls.each { f -> (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2] } }
    if (macros) xmls.each { f -> def t = f.text, n = t.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
        while (n.contains('@macro/')) n = n.replaceAll(/@macro\/(\w+)/) { all, m -> macros[m] }
        if (n != t) f.text = n } }
List aars = []   // [ga, version, dir, scope], dependencies before dependents
order.reverse().each { ga -> def v = sel[ga], packaging = pom(ga, v).packaging, scope = ga in mainSet ? 'compile' : 'test'
    if (packaging == 'pom') return
    if (packaging != 'aar') try { addJar(ga, v, null, scope, fetch(ga, v, 'jar')); return }
        catch (org.eclipse.aether.resolution.ArtifactResolutionException e) { log.warn("android: no jar for $ga:$v, taking its aar") }
    def dir = new File(out, "aar/${ga.replace(':', '_')}-$v")
    if (!dir.exists()) { unzip(fetch(ga, v, 'aar'), dir) { !it.startsWith('META-INF/') && !it.startsWith('aidl/') }; expandMacros(new File(dir, 'res')) }
    if (new File(dir, 'classes.jar').exists()) addJar(ga, v, 'classes', scope, new File(dir, 'classes.jar'))
    new File(dir, 'libs').listFiles()?.sort()?.each { addJar("$ga-${it.name - '.jar'}", v, null, scope, it) }
    aars << [ga, v, dir, scope]
}
project.resolvedArtifacts = classpath   // each later mojo filters this set by its own scope (compile, test)
new File(out, 'classpath.txt').text = classpath.collect { "${it.scope}\t${it.groupId}:${it.artifactId}:${it.version}\t${it.file?.name}" }.join('\n') + '\n'
new File(out, 'resolved.txt').text = order.collect { "${it in mainSet ? 'compile' : 'test'}\t$it:${sel[it]}\t${pom(it, sel[it]).packaging}" }.sort().join('\n') + '\n'
log.info("android: ${sel.size()} modules (${sel.size() - mainSet.size()} test-only), ${aars.size()} AARs, see ${out.name}/resolved.txt and classpath.txt")

// ---- 2 framework stub with the API 30-35 public ids (from android-all's android.R), aapt2 compile -----
def stub = new File(out, 'framework-stub.apk')
if (!stub.exists()) {
    def known = (run(['aapt2', 'dump', 'resources', frameworkRes]) =~ /resource 0x01\w+ (\w+\/\S+) PUBLIC/).collect { it[1] } as Set
    def loader = new URLClassLoader([project.artifacts.find { it.artifactId == 'android-all' }.file.toURI().toURL()] as URL[], (ClassLoader) null)
    def decls = [attr: '<attr name="%s"/>', color: '<color name="%s">#0000</color>', dimen: '<dimen name="%s">0dp</dimen>',
                 string: '<string name="%s">x</string>', style: '<style name="%s" parent=""/>', id: '<item type="id" name="%s"/>',
                 integer: '<integer name="%s">0</integer>', bool: '<bool name="%s">false</bool>', drawable: '<item type="drawable" name="%s">#0000</item>']
    def vals = [], pubs = []
    decls.each { type, decl -> def fields = loader.loadClass("android.R\$$type").fields
        def typeId = fields.countBy { it.getInt(null) >> 16 }.max { it.value }.key   // skip flagged APIs' staged ids
        fields.each { f -> def name = type == 'style' ? f.name.replace('_', '.') : f.name
            if ("$type/$name".toString() in known || f.getInt(null) >> 16 != typeId) return
            vals << String.format(decl, name); pubs << "<public type=\"$type\" name=\"$name\" id=\"0x${Integer.toHexString(f.getInt(null))}\"/>" } }
    def sres = new File(out, 'framework-stub/res/values'); sres.mkdirs()
    new File(sres, 'values.xml').text = "<resources>\n${vals.join('\n')}\n</resources>\n"
    new File(sres, 'public.xml').text = "<resources>\n${pubs.join('\n')}\n</resources>\n"
    def sman = new File(out, 'framework-stub/AndroidManifest.xml'); sman.text = '<manifest package="android"/>\n'
    run(['aapt2', 'compile', '--dir', sres.parentFile, '-o', new File(out, 'framework-stub.zip')])
    run(['aapt2', 'link', '-x', '--manifest', sman, '-o', stub, new File(out, 'framework-stub.zip')])   // -x: package id 0x01
}
def compile = { File res, String name -> def z = new File(out, "flat/${name}.zip"); z.parentFile.mkdirs()
    if (!z.exists() || name == 'app') run(['aapt2', 'compile', '--dir', res, '-o', z]); z }
def flats = aars.findAll { new File(it[2], 'res').directory }.parallelStream().map { compile(new File(it[2], 'res'), it[2].name) }.toList() +
    [compile(new File(base, 'src/main/res'), 'app')]   // overlay order: dependencies first, the app last (wins)

// ---- 3 link with the committed app ids, check them, library R classes --------------------------------
def rJava = new File(base, "src/main/java/${appPkg.replace('.', '/')}/R.java")
def hexes = { String list -> list.split(',')*.trim().findAll().collect { String.format('0x%08x', Integer.decode(it)) }.join(',') }
def committed = [:], styleables = [:]; String cls = null   // "type/name" -> id; "styleable name" -> index or attr ids
rJava.eachLine { l -> def c = l =~ /static final class (\w+)/; if (c) cls = c[0][1]
    def f = l =~ /static (?:final )?int (\w+)\s*=\s*(0x\p{XDigit}+|\d+)/
    if (f && cls == 'styleable') styleables["styleable ${f[0][1]}".toString()] = Integer.decode(f[0][2]).toString()
    else if (f) committed["$cls/${f[0][1]}".toString()] = f[0][2].toLowerCase() }
(rJava.text =~ /static (?:final )?int\[\] (\w+)\s*=\s*\{([^}]*)\}/).each { styleables["styleable ${it[1]}".toString()] = hexes(it[2]) }
new File(out, 'stable-ids.txt').text = committed.collect { k, id -> def (t, n) = k.split('/')   // R field Theme_App = style Theme.App
    "$appPkg:$t/${t == 'style' ? n.replace('_', '.') : n} = $id" }.join('\n') + '\n'
def apk = new File(out, 'resources.ap_'), rTxt = new File(out, 'R.txt'), assets = new File(base, 'src/main/assets')
// API 34's foregroundServiceType "specialUse" is no flag of API 29's attr: aapt2 links a copy without it (Robolectric reads the manifest itself)
def manifest = new File(out, 'AndroidManifest.xml'); manifest.text = new File(base, 'src/main/AndroidManifest.xml').text.replace(' android:foregroundServiceType="specialUse"', '')
def link = ['aapt2', 'link', '-I', frameworkRes, '-I', stub, '--manifest', manifest, '--auto-add-overlay',
            '--stable-ids', new File(out, 'stable-ids.txt'), '--output-text-symbols', rTxt, '-o', apk] + flats.collectMany { ['-R', it] }
if (assets.directory) link += ['-A', assets]
log.debug(run(link))
Map syms = [:]   // "type name" -> [int|int[], value]
rTxt.eachLine { l -> def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/; if (m) syms["${m[0][2]} ${m[0][3]}".toString()] = [m[0][1], m[0][4]] }
def table = { String k -> def s = syms[k]; s == null ? null : s[0] == 'int[]' ? hexes(s[1].replaceAll(/[{}]/, '')) : k.startsWith('styleable ') ? s[1] : s[1].toLowerCase() }
// fields whose resource is not there are allowed; a resource that is there must keep the field's id
def wrong = committed.collectEntries { k, id -> [k.replace('/', ' '), id] }.plus(styleables).findAll { k, v -> table(k) != null && table(k) != v }
if (wrong) throw new IllegalStateException('committed R.java disagrees with the resource table: ' + wrong.collect { k, v -> "$k=$v, table: ${table(k)}" })
Map pkgSyms = [:].withDefault { new TreeSet() }, pkgScope = [:]   // library package -> symbols of its R.txt (non-transitive R, as AGP)
aars.each { ga, v, dir, scope -> def r = new File(dir, 'R.txt'), m = new File(dir, 'AndroidManifest.xml')
    def pkg = m.exists() ? (m.text =~ /package="([\w.]+)"/).with { it ? it[0][1] : null } : null
    if (pkg && r.exists() && pkg != appPkg) { pkgScope[pkg] = pkgScope[pkg] == 'compile' ? 'compile' : scope
        r.eachLine { def s = it.split(' '); if (s.size() > 2) pkgSyms[pkg] << "${s[1]} ${s[2]}".toString() } } }
def appIds = [] as Set; new File(base, 'src/main/res').eachFileRecurse(groovy.io.FileType.FILES) { f ->   // old aapt2 adds enum/flag ids
    if (f.name.endsWith('.xml')) (f.text =~ /@\+id\/(\w+)/).each { appIds << "id ${it[1]}".toString() } }
def unseen = syms.keySet().findAll { (it.startsWith('id ') ? it in appIds : !it.startsWith('styleable ') && !pkgSyms.values().any { n -> it in n }) &&
    !committed.containsKey(it.replace(' ', '/')) }
if (unseen) log.warn("android: ${unseen.size()} resources of src/main/res have no field in the committed R.java (code cannot use them): ${unseen.take(20)}")
pkgSyms.each { pkg, names ->   // symbols absent from the table (material's R.txt lists old appcompat ones) are dropped, as AGP does
    def body = names.findAll { syms[it] }.groupBy { it.split(' ')[0] }.collect { type, ns -> "  public static final class $type {\n" +
        ns.collect { n -> def (d, v) = syms[n]; "    public static $d ${n.split(' ')[1]} = $v;" }.join('\n') + '\n  }' }
    def f = new File(pkgScope[pkg] == 'compile' ? rSrc : rTestSrc, "${pkg.replace('.', '/')}/R.java"); f.parentFile.mkdirs()
    f.text = "package $pkg;\n\npublic final class R {\n  private R() {}\n${body.join('\n')}\n}\n" }
project.addCompileSourceRoot(rSrc.path); project.addTestCompileSourceRoot(rTestSrc.path)
// stand-in sources
(prop('android.extraSources') ?: '').split(/\s+/).findAll().each { project.addCompileSourceRoot(new File(base, it).path) }
(prop('android.testExtraSources') ?: '').split(/\s+/).findAll().each { project.addTestCompileSourceRoot(new File(base, it).path) }
['src/main/kotlin', 'src/test/kotlin'].each { def d = new File(base, it); if (d.directory) it.contains('test') ? project.addTestCompileSourceRoot(d.path) : project.addCompileSourceRoot(d.path) }

// ---- 4 Robolectric binary-resources config, as the Android Gradle plugin writes it ----------------------
def cfg = new File(out, 'test-config/com/android/tools/test_config.properties'); cfg.parentFile.mkdirs()
def props = new Properties(); props.android_resource_apk = apk.path; props.android_custom_package = appPkg
props.android_merged_manifest = new File(base, 'src/main/AndroidManifest.xml').path
if (assets.directory) props.android_merged_assets = assets.path
cfg.withWriter { props.store(it, null) }
project.addTestResource(new Resource(directory: new File(out, 'test-config').path))
log.info("android: linked ${apk.name} from ${flats.size()} resource sets, R classes for ${pkgSyms.size()} library packages, ${System.currentTimeMillis() - t0} ms")
