/*
 * Walks a single directory level. The first nextFile call returns the root itself, and later calls
 * return its direct children in listFiles order. Null marks the end.
 */
package unnamed;

import java.io.File;

public final class FileIterator extends FileNode {
   public boolean visited;
   public File[] children;
   public int index;

   public FileIterator(File root) {
      super(root);
   }

   @Override
   public final File nextFile() {
      boolean wasVisited = this.visited;
      if (!wasVisited) {
         this.visited = true;
         return this.root;
      } else if (this.children == null || this.index < this.children.length) {
         // Children are listed lazily on the second call, and a null or empty listing ends the
         // walk at once.
         if (this.children == null) {
            this.children = this.root.listFiles();
            File[] listed = this.children;
            if (listed == null || listed.length == 0) {
               return null;
            }
         }

         File[] files = this.children;
         int current = this.index++;
         return files[current];
      } else {
         return null;
      }
   }
}
