// Runs in phase generate-sources (gmavenplus-plugin), before aapt.groovy.
//
// kotlin-maven-plugin takes no per-file excludes, so the main sources are compiled from a filtered
// copy: target/filtered-src is src/main/java less every file named in src/build/not-in-build.txt
// (one path a line, relative to src/main/java; '#' starts a comment). The README lists the same
// files under "Not in the build" with the reason for each. Also adds the source roots of stubs/:
// stubs/sdk to main, stubs/backend and stubs/device to test.

def basedir = project.basedir
def src = new File(basedir, 'src/main/java')
def out = new File(project.build.directory, 'filtered-src')
def listFile = new File(basedir, 'src/build/not-in-build.txt')
def excluded = listFile.exists() ? listFile.readLines('UTF-8').collect { it.replaceAll(/#.*/, '').trim() }.findAll { it } as Set : [] as Set
def unknown = excluded.findAll { !new File(src, it).exists() }
if (unknown) throw new IllegalStateException("not-in-build.txt names files that do not exist: ${unknown}")

out.deleteDir()
int copied = 0
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = src.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (rel in excluded) return
    def dst = new File(out, rel)
    dst.parentFile.mkdirs()
    dst.bytes = f.bytes
    copied++
}
project.addCompileSourceRoot(new File(basedir, 'stubs/sdk').path)
project.addTestCompileSourceRoot(new File(basedir, 'stubs/backend').path)
project.addTestCompileSourceRoot(new File(basedir, 'stubs/device').path)
log.info("sources: ${copied} files in ${out}, ${excluded.size()} not in the build")
