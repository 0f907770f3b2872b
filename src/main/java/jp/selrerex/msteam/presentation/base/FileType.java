package jp.selrerex.msteam.presentation.base;

/**
 * The kind of a file, which decides its icon and how it opens.
 */
public enum FileType {
    VIDEO, AUDIO, GIF, PHOTO, PACKAGE, OTHER
}
