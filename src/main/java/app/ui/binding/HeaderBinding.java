/*
 * Wraps the header resource, whose root is itself the header view. No child lookup is needed, and
 * getRoot and the header field return the same object.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrefen.openlauncher.widget.NHeader;

public final class HeaderBinding {
    private final NHeader rootView;

    public final NHeader header;

    private HeaderBinding(NHeader rootView, NHeader header) {
        this.rootView = rootView;
        this.header = header;
    }

    public NHeader getRoot() {
        return rootView;
    }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the id lookups in the other bindings, a null root is rejected up front. A root that
     * is not the header type fails on the cast with ClassCastException.
     */
    public static HeaderBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        NHeader header = (NHeader) rootView;

        return new HeaderBinding(header, header);
    }
}
