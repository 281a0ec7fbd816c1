/*
 * Lets a file chooser list directories and files whose names end in .txt, compared without regard
 * to case, so NOTES.TXT also matches.
 */
package net.calvovan.imapgen.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter for all .txt files.
 */
 
public class TextFileFilter extends FileFilter
{

    public String getDescription() {
        return "Text Files (*.txt)";
    }
    
    public boolean accept(File pFile) {
	if(pFile.isDirectory()) {
            return true;
	}
	// Names shorter than four characters cannot end in .txt and are rejected before substring is
	// called.
	if(pFile.getName().length() < 4) {
            return false;
	}
	if(pFile.getName().substring(pFile.getName().length()-4).equalsIgnoreCase(".txt")) {
            return true;
	}
	return false;
    }
}
