/*
 * Collects the ten child views of the pin lock layout into one holder: text views, two buttons,
 * two images, a PIN keyboard view and a pattern lock view, all inside a FrameLayout root. inflate
 * builds the layout and passes its root to bind. bind looks up every child in a fixed order and
 * returns a binding only when all ten are present. The keyboard and the pattern view are both
 * required, so a layout that omits either fails in bind with an exception naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.andrognito.patternlockview.PatternLockView;
import com.ralrefen.openlauncher.widget.KeyBoardPIN;
import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;
import androidx.viewbinding.ViewBindings;

/** ViewBinding for the pin lock layout. */
public final class PinLockBinding {
    /**
     * Root of the layout. bind casts the given view to FrameLayout only after all ten children are
     * found.
     */
    private final FrameLayout rootView;

    public final RelativeLayout container;

    public final ImageViewExt logo;

    public final AppCompatButton leftButton;

    public final AppCompatButton rightButton;

    public final ImageViewExt iconImage;

    /**
     * Held as its declared class. If the view found under this id is not a KeyBoardPIN, the
     * assignment in bind throws ClassCastException.
     */
    public final KeyBoardPIN pinKeyboard;

    public final PatternLockView patternLock;

    public final TextViewExt titleText;

    public final TextViewExt messageText;

    public final TextViewExt hintText;

    /**
     * Private, so instances come only from bind, and every field it receives has been checked for
     * null.
     */
    private PinLockBinding(
            final FrameLayout rootView,
            final RelativeLayout container,
            final ImageViewExt logo,
            final AppCompatButton leftButton,
            final AppCompatButton rightButton,
            final ImageViewExt iconImage,
            final KeyBoardPIN pinKeyboard,
            final PatternLockView patternLock,
            final TextViewExt titleText,
            final TextViewExt messageText,
            final TextViewExt hintText) {
        this.rootView = rootView;
        this.container = container;
        this.logo = logo;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.iconImage = iconImage;
        this.pinKeyboard = pinKeyboard;
        this.patternLock = patternLock;
        this.titleText = titleText;
        this.messageText = messageText;
        this.hintText = hintText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PinLockBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root is returned detached, and its
        // layout parameters from the layout file have no parent to build them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PinLockBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean
                    attachToParent) {
        // The parent is given to inflate only for layout parameters, and attaching is left to the
        // following lines. A true attachToParent needs a non-null parent, and the root is attached
        // before bind runs.
        final View root = inflater.inflate(2131558461, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PinLockBinding bind(@NonNull final View rootView) {
        // On a missing view, id holds the id that was looked up last.
        int id;
        // Lookups run top to bottom, and the first null one breaks out of the block. For example,
        // if patternLock is missing, the six views before it have been found and id holds
        // patternLock's id when the exception is built.
        missingId:
        {
            id = 2131361920;
            final RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131361921;
            final ImageViewExt logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = 2131362221;
            final AppCompatButton leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = 2131362222;
            final AppCompatButton rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = 2131362878;
            final ImageViewExt iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131362976;
            // The generic lookup infers the target type from the assignment, so a view of the
            // wrong class under this id throws ClassCastException instead of reaching the null
            // check.
            final KeyBoardPIN pinKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (pinKeyboard == null) {
                break missingId;
            }

            id = 2131363521;
            final PatternLockView patternLock = ViewBindings.findChildViewById(rootView, id);
            if (patternLock == null) {
                break missingId;
            }

            id = 2131364068;
            final TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364069;
            final TextViewExt messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = 2131364130;
            final TextViewExt hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The FrameLayout cast is the last check
            // that can fail.
            return new PinLockBinding(
                    (FrameLayout) rootView,
                    container,
                    logo,
                    leftButton,
                    rightButton,
                    iconImage,
                    pinKeyboard,
                    patternLock,
                    titleText,
                    messageText,
                    hintText);
        }
        // Reached only through a break. The id is turned into its resource name so the message
        // identifies the view, and getResourceName throws Resources.NotFoundException itself for
        // an id these resources do not define.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
