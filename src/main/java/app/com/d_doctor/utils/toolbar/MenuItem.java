/*
 * Declares an empty class with no fields or methods.
 */
package app.com.d_doctor.utils.toolbar;

public class MenuItem {
}
