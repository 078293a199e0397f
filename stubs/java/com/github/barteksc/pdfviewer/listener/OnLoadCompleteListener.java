// Stand-in for com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener of the PDF viewer library, whose
// served package renders through native code with no build for this host. Written from HelpActivity's use.
package com.github.barteksc.pdfviewer.listener;

/**
 * Told once a document is loaded, with its number of pages.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
