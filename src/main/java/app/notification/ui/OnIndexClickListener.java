/*
 * Callback taking an int; the theme lists pass the clicked theme's id.
 */
package app.notification.ui;

public interface OnIndexClickListener {

    void onClick(int index);
}
