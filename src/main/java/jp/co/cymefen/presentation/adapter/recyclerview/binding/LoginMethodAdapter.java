/*
 * Shows one button per login method, styled with the method's icon at the start, its background
 * and text color resources, and a label built from the method name. The same list serves sign-in
 * and sign-up; the flag set at construction only picks which label format wraps the name. Clicking
 * a button passes its method to the listener, if one is set.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.databinding.LayoutLoginMethodBinding;
import jp.co.cymefen.presentation.adapter.BindingHolder;
import jp.co.cymefen.presentation.fragment.login.LoginMethod;

public class LoginMethodAdapter extends RecyclerView.Adapter<BindingHolder<ViewDataBinding>> {

    public interface EventListener {
        void onClick(LoginMethod loginMethod);
    }

    private Context context;
    private boolean isSignIn;
    private EventListener listener;

    /**
     * Package-private and read on each bind and count, so a change made from outside shows only
     * after a notify call.
     */
    ArrayList<LoginMethod> loginMethods;

    public LoginMethodAdapter(Context context, boolean isSignIn, ArrayList<LoginMethod> loginMethods) {
        this.context = context;
        this.isSignIn = isSignIn;
        this.loginMethods = loginMethods;
    }

    private boolean hasListener() {
        return listener != null;
    }

    @Override
    public int getItemCount() {
        return loginMethods.size();
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BindingHolder<ViewDataBinding> viewHolder, int position) {
        LayoutLoginMethodBinding binding = (LayoutLoginMethodBinding) viewHolder.binding;
        LoginMethod loginMethod = loginMethods.get(position);
        // The getters return resource ids, resolved here against the context: a drawable for the
        // icon, a background resource, a color and a string.
        Drawable drawable = ContextCompat.getDrawable(context, loginMethod.getButtonIcon());
        // The icon goes in the left slot at its own size; the other three slots are cleared.
        binding.loginButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        int buttonBackGround = loginMethod.getButtonBackGround();
        binding.loginButton.setBackgroundResource(buttonBackGround);

        int buttonTextColor = ContextCompat.getColor(context, loginMethod.getButtonTextColor());
        binding.loginButton.setTextColor(buttonTextColor);

        String methodName = context.getString(loginMethod.getName());
        // Both format strings take the method's display name as their one argument.
        int id = isSignIn ? R.string.sign_in_by : R.string.sign_up_by;
        binding.loginButton.setText(context.getString(id, methodName));

        // The listener is looked up at click time, so one set after binding still receives clicks.
        binding.loginButton.setOnClickListener(view -> {
            if (hasListener()) {
                listener.onClick(loginMethod);
            }
        });
    }

    @Override
    public BindingHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingHolder<>(context, parent, R.layout.layout_login_method);
    }
}
