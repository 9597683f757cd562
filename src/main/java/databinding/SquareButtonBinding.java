package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.res.ViewIds;

/**
 * Data binding of layout/square_button: the button's image, title and the tap target over them,
 * which SquareButton sets.
 */
public class SquareButtonBinding extends StaticDataBinding {
    @NonNull
    public final View button;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    public SquareButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.button = root.findViewById(ViewIds.button);
        this.imageView = root.findViewById(ViewIds.imageView);
        this.titleText = root.findViewById(ViewIds.titleText);
    }
}
