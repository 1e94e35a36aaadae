// Rewrites the Kotlin synthetic compiler plugin, built against the embeddable compiler's
// relocated org.jetbrains.kotlin.com.intellij classes, for kotlin-maven-plugin's plain compiler.
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class RemapPlugin {
  public static void main(String[] args) throws IOException {
    Remapper remapper = new Remapper() {
      @Override public String map(String name) {
        // Strips the 21-character prefix org/jetbrains/kotlin/, so
        // org/jetbrains/kotlin/com/intellij/psi/PsiElement becomes com/intellij/psi/PsiElement;
        // every other name passes unchanged.
        return name.startsWith("org/jetbrains/kotlin/com/intellij/") ? name.substring(21) : name;
      }
    };
    try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
         ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
      // Every entry of args[0] is copied in order into args[1]; only .class entries are rewritten,
      // and all other bytes pass through as read.
      for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
        byte[] bytes = in.readAllBytes();
        if (entry.getName().endsWith(".class")) {
          // Flag 0 computes no frames or max sizes, so the values the reader reports are written
          // back as they were.
          ClassWriter writer = new ClassWriter(0);
          new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
          bytes = writer.toByteArray();
        }
        out.putNextEntry(new ZipEntry(entry.getName()));
        out.write(bytes);
      }
    }
  }
}
