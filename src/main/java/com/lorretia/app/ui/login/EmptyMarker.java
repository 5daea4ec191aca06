/*
 * Declares a final class with no fields or methods.
 */
package com.lorretia.app.ui.login;

public final class EmptyMarker {
}
