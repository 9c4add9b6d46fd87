// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.Map;
import java.util.WeakHashMap;

/** Documents of files: it keeps the document made for each file and hands back the file of a document. */
public class FileDocumentManager {
  private static final FileDocumentManager INSTANCE = new FileDocumentManager();

  private final Map<VirtualFile, Document> myDocuments = new WeakHashMap<>();
  private final Map<Document, VirtualFile> myFiles = new WeakHashMap<>();

  public static FileDocumentManager getInstance() {
    return INSTANCE;
  }

  /** The document of a file; the file's text is read by the host's file system, which is not here, so it starts empty. */
  public synchronized Document getDocument(VirtualFile file) {
    return myDocuments.computeIfAbsent(file, f -> {
      Document document = new Document() {
        @Override
        public CharSequence getCharsSequence() {
          return "";
        }

        @Override
        public void addDocumentListener(DocumentListener listener) {
        }
      };
      myFiles.put(document, f);
      return document;
    });
  }

  public synchronized Document getCachedDocument(VirtualFile file) {
    return myDocuments.get(file);
  }

  public synchronized VirtualFile getFile(Document document) {
    return myFiles.get(document);
  }
}
