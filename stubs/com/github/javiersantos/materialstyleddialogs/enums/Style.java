// Stand-in for MaterialStyledDialogs (not served): shows the title, description and positive button through afollestad's MaterialDialog.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    /**
     * The library also has HEADER_WITH_ICON.
     */
    HEADER_WITH_TITLE
}
