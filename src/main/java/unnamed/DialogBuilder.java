package unnamed;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cylebex.jjmirror.R;

@Metadata(bv = {1, 0, 3}, d1 = "\0F\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u0014\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0  2\u00020\u0001:\u0001-B\u0011\b\u0002\u0012\u0006\u0010:\u001a\u000209\u00a2\u0006\u0004\b;\u0010<J\u0019\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0014\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u0015\u0010\t\u001a\u00020\u00002\u0006\u0010\b\u001a\u00020\u0007\u00a2\u0006\u0004\b\t\u0010\nJ\u0015\u0010\f\u001a\u00020\u00002\u0006\u0010\u000b\u001a\u00020\u0007\u00a2\u0006\u0004\b\f\u0010\nJ\u0015\u0010\u000e\u001a\u00020\u00002\u0006\u0010\r\u001a\u00020\u0007\u00a2\u0006\u0004\b\u000e\u0010\nJ\u0015\u0010\u0010\u001a\u00020\u00002\u0006\u0010\u000f\u001a\u00020\u0007\u00a2\u0006\u0004\b\u0010\u0010\nJ\u0015\u0010\u0013\u001a\u00020\u00002\u0006\u0010\u0012\u001a\u00020\u0011\u00a2\u0006\u0004\b\u0013\u0010\u0014J\u0015\u0010\u0017\u001a\u00020\u00002\u0006\u0010\u0016\u001a\u00020\u0015\u00a2\u0006\u0004\b\u0017\u0010\u0018J\u0015\u0010\u0019\u001a\u00020\u00002\u0006\u0010\u0016\u001a\u00020\u0015\u00a2\u0006\u0004\b\u0019\u0010\u0018J\u0015\u0010\u001b\u001a\u00020\u00002\u0006\u0010\u001a\u001a\u00020\u0015\u00a2\u0006\u0004\b\u001b\u0010\u0018J'\u0010\u001e\u001a\u00020\u00002\u0018\u0010\u001d\u001a\u0014\u0012\u0004\u0012\u00020\0\u0012\u0004\u0012\u00020\u0015\u0012\u0004\u0012\u00020\u00040\u001c\u00a2\u0006\u0004\b\u001e\u0010\u001fJ\r\u0010 \u001a\u00020\0\u00a2\u0006\u0004\b \u0010!J\u0015\u0010#\u001a\u00020\u00002\u0006\u0010\"\u001a\u00020\u0015\u00a2\u0006\u0004\b#\u0010\u0018J\r\u0010%\u001a\u00020$\u00a2\u0006\u0004\b%\u0010&R*\u0010(\u001a\u0016\u0012\u0004\u0012\u00020\0\u0012\u0004\u0012\u00020\u0015\u0012\u0004\u0012\u00020\u0004\u0018\u00010\u001c8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\f\u0010'R\u0018\u0010*\u001a\u0004\u0018\u00010\u00078\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b%\u0010)R\u0018\u0010,\u001a\u0004\u0018\u00010\u00118\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001b\u0010+R\u0018\u0010.\u001a\u0004\u0018\u00010\u00078\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b-\u0010)R\u0018\u00100\u001a\u0004\u0018\u00010\u00158\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0017\u0010/R\u0018\u00101\u001a\u0004\u0018\u00010\u00158\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u001e\u0010/R\u0018\u00103\u001a\u0004\u0018\u00010\u00078\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b2\u0010)R\u0018\u00104\u001a\u0004\u0018\u00010\u00158\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0019\u0010/R\u0018\u00105\u001a\u0004\u0018\u00010\u00078\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0010\u0010)R\u0018\u00106\u001a\u0004\u0018\u00010\u00158\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u000e\u0010/R\u0018\u00108\u001a\u0004\u0018\u00010$8\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0013\u00107\u00a8\u0006=", d2 = {"Lq91;",
        "Landroid/app/Dialog;", "Landroid/os/Bundle;", "savedInstanceState", "Lef1;", "onCreate",
        "(Landroid/os/Bundle;)V", "", "title", "m", "(Ljava/lang/String;)Lq91;", "subTitle", "k", "confirmText", "g",
        "cancelText", "d", "Landroid/text/SpannableString;", "messageText", "i",
        "(Landroid/text/SpannableString;)Lq91;", "", "resIcon", "h", "(I)Lq91;", "f", "resId", "e",
        "Lkotlin/Function2;", "listener", "j", "(Lmo1;)Lq91;", "n", "()Lq91;", "gravity", "l", "", "c", "()Z", "Lmo1;",
        "onDialogClickListener", "Ljava/lang/String;", "mConfirmText", "Landroid/text/SpannableString;", "mMessageText",
        "a", "mTitle", "Ljava/lang/Integer;", "mConfirmBackground", "mSubTitleGravity", "b", "mSubTitle", "mResIcon",
        "mCancelText", "mConfirmLeftIcon", "Ljava/lang/Boolean;", "mShowCloseIcon", "Landroid/content/Context;",
        "context", "<init>", "(Landroid/content/Context;)V", "app_release"}, k = 1, mv = {1, 4, 2})
public final class DialogBuilder extends Dialog {
    public static final int BTN_OK = 1;
    public static final int BTN_NO = 2;
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0006\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u000b\u0010\fJ\u0015\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006R\u0016\u0010\b\u001a\u00020\u00078\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\b\u0010\tR\u0016\u0010\n\u001a\u00020\u00078\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\n\u0010\t\u00a8\u0006\r", d2 = {"q91$a",
            "", "Landroid/content/Context;", "context", "Lq91;", "a", "(Landroid/content/Context;)Lq91;", "", "BTN_NO",
            "I", "BTN_OK", "<init>", "()V", "app_release"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final DialogBuilder create(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new DialogBuilder(context, null);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /** The Kotlin callers' form of {@code Companion.create}. */
    @NotNull
    public static DialogBuilder create(@NotNull Context context) {
        return Companion.create(context);
    }

    private String title;
    private String subTitle;
    private String confirmText;
    private String cancelText;
    private SpannableString messageText;
    private Integer leftIconRes;
    private Integer confirmIconRes;
    private Integer confirmBackground;
    private Boolean showCloseIcon;
    private Integer subTitleGravity;
    private Function2<? super DialogBuilder, ? super Integer, Unit> listener;

    private DialogBuilder(Context context) {
        super(context);
    }

    public static final Function2 getListener(DialogBuilder dialog) {
        return dialog.listener;
    }

    public static final void setListener(DialogBuilder dialog, Function2 listener) {
        dialog.listener = listener;
    }

    public final boolean isChecked() {
        CheckBox checkBox = (CheckBox)findViewById(R.id.checkbox);
        return checkBox == null ? false : checkBox.isChecked();
    }

    @NotNull
    public final DialogBuilder setCancelText(@NotNull String cancelText) {
        Intrinsics.checkNotNullParameter(cancelText, "cancelText");
        this.cancelText = cancelText;
        return this;
    }

    @NotNull
    public final DialogBuilder setConfirmBackground(int color) {
        this.confirmBackground = Integer.valueOf(color);
        return this;
    }

    @NotNull
    public final DialogBuilder setLeftIconRes(int iconRes) {
        this.confirmIconRes = Integer.valueOf(iconRes);
        return this;
    }

    @NotNull
    public final DialogBuilder setConfirmText(@NotNull String confirmText) {
        Intrinsics.checkNotNullParameter(confirmText, "confirmText");
        this.confirmText = confirmText;
        return this;
    }

    @NotNull
    public final DialogBuilder setConfirmIconRes(int iconRes) {
        this.leftIconRes = Integer.valueOf(iconRes);
        return this;
    }

    @NotNull
    public final DialogBuilder setMessage(@NotNull SpannableString messageText) {
        Intrinsics.checkNotNullParameter(messageText, "messageText");
        this.messageText = messageText;
        return this;
    }

    @NotNull
    public final DialogBuilder setDialogListener(@NotNull Function2<? super DialogBuilder, ? super Integer, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        return this;
    }

    @NotNull
    public final DialogBuilder setSubTitle(@NotNull String subTitle) {
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        this.subTitle = subTitle;
        return this;
    }

    @NotNull
    public final DialogBuilder setSubTitleGravity(int gravity) {
        this.subTitleGravity = Integer.valueOf(gravity);
        return this;
    }

    @NotNull
    public final DialogBuilder setTitle(@NotNull String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        return this;
    }

    /** Highlights one button: {@link #BTN_OK} gives the confirm button the accent colour. */
    @NotNull
    public final DialogBuilder setButtonStyle(int style) {
        if (style == BTN_OK) {
            this.confirmBackground = Integer.valueOf(R.color.purple_nor);
        }
        return this;
    }

    @NotNull
    public final DialogBuilder setShowCloseIcon() {
        this.showCloseIcon = Boolean.TRUE;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_common);
        if(this.title == null) {
            TextView titleView = (TextView)this.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "tv_title");
            titleView.setVisibility(View.GONE);
        }
        else {
            TextView titleView = (TextView)this.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "tv_title");
            titleView.setVisibility(View.VISIBLE);
            TextView titleText = (TextView)this.findViewById(R.id.tv_title);
            Intrinsics.checkNotNullExpressionValue(titleText, "tv_title");
            titleText.setText(this.title);
        }
        if(this.subTitle == null) {
            TextView subTitleView = (TextView)this.findViewById(R.id.tv_sub_title);
            Intrinsics.checkNotNullExpressionValue(subTitleView, "tv_sub_title");
            subTitleView.setVisibility(View.GONE);
        }
        else {
            TextView subTitleView = (TextView)this.findViewById(R.id.tv_sub_title);
            Intrinsics.checkNotNullExpressionValue(subTitleView, "tv_sub_title");
            subTitleView.setVisibility(View.VISIBLE);
            TextView subTitleText = (TextView)this.findViewById(R.id.tv_sub_title);
            Intrinsics.checkNotNullExpressionValue(subTitleText, "tv_sub_title");
            subTitleText.setText(this.subTitle);
        }
        if(this.confirmText == null) {
            TextView confirmView = (TextView)this.findViewById(R.id.tv_confirm);
            Intrinsics.checkNotNullExpressionValue(confirmView, "tv_confirm");
            confirmView.setVisibility(View.GONE);
        }
        else {
            TextView confirmView = (TextView)this.findViewById(R.id.tv_confirm);
            Intrinsics.checkNotNullExpressionValue(confirmView, "tv_confirm");
            confirmView.setVisibility(View.VISIBLE);
            TextView confirmTextView = (TextView)this.findViewById(R.id.tv_confirm);
            Intrinsics.checkNotNullExpressionValue(confirmTextView, "tv_confirm");
            confirmTextView.setText(this.confirmText);
        }

        if(this.cancelText == null) {
            TextView cancelView = (TextView)this.findViewById(R.id.tv_cancel);
            Intrinsics.checkNotNullExpressionValue(cancelView, "tv_cancel");
            cancelView.setVisibility(View.GONE);
        }
        else {
            TextView cancelView = (TextView)this.findViewById(R.id.tv_cancel);
            Intrinsics.checkNotNullExpressionValue(cancelView, "tv_cancel");
            cancelView.setVisibility(View.VISIBLE);
            TextView cancelTextView = (TextView)this.findViewById(R.id.tv_cancel);
            Intrinsics.checkNotNullExpressionValue(cancelTextView, "tv_cancel");
            cancelTextView.setText(this.cancelText);
        }

        if(this.messageText == null) {
            CheckBox messageBox = (CheckBox)this.findViewById(R.id.checkbox);
            Intrinsics.checkNotNullExpressionValue(messageBox, "checkbox");
            messageBox.setVisibility(View.GONE);
        }
        else {
            CheckBox messageBox = (CheckBox)this.findViewById(R.id.checkbox);
            Intrinsics.checkNotNullExpressionValue(messageBox, "checkbox");
            messageBox.setVisibility(View.VISIBLE);
            CheckBox linkBox = (CheckBox)this.findViewById(R.id.checkbox);
            Intrinsics.checkNotNullExpressionValue(linkBox, "checkbox");
            // Makes links inside the message text clickable
            linkBox.setMovementMethod(LinkMovementMethod.getInstance());
            CheckBox textBox = (CheckBox)this.findViewById(R.id.checkbox);
            Intrinsics.checkNotNullExpressionValue(textBox, "checkbox");
            textBox.setText(this.messageText);
        }

        if(this.leftIconRes == null) {
            ImageView iconView = (ImageView)this.findViewById(R.id.iv_icon);
            Intrinsics.checkNotNullExpressionValue(iconView, "iv_icon");
            iconView.setVisibility(View.GONE);
        }
        else {
            ImageView iconView = (ImageView)this.findViewById(R.id.iv_icon);
            Intrinsics.checkNotNullExpressionValue(iconView, "iv_icon");
            iconView.setVisibility(View.VISIBLE);
            ImageView iconImage = (ImageView)this.findViewById(R.id.iv_icon);
            Integer iconRes = this.leftIconRes;
            Intrinsics.checkNotNull(iconRes);
            iconImage.setImageResource(iconRes.intValue());
        }

        if(Intrinsics.areEqual(this.showCloseIcon, Boolean.TRUE)) {
            ImageView closeView = (ImageView)this.findViewById(R.id.iv_close);
            Intrinsics.checkNotNullExpressionValue(closeView, "iv_close");
            closeView.setVisibility(View.VISIBLE);
            @Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"Landroid/widget/ImageView;",
                    "kotlin.jvm.PlatformType", "it", "Lef1;", "invoke", "(Landroid/widget/ImageView;)V", "<anonymous>"}, k = 3, mv = {1,
                    4, 2})
            final class CloseClick extends Lambda implements Function1 {
                @Override
                public Object invoke(Object view) {
                    invoke((ImageView) view);
                    return Unit.INSTANCE;
                }

                public final void invoke(ImageView view) {
                    Function2 callback = DialogBuilder.getListener(DialogBuilder.this);
                    if(callback != null) {
                        callback.invoke(DialogBuilder.this, BTN_NO);
                    }
                }

                public CloseClick() {
                    super(1);
                }
            }
            ClickUtils.setOnSingleClick(((ImageView)this.findViewById(R.id.iv_close)), new CloseClick());
        }

        if(this.confirmIconRes != null) {
            int iconRes = this.confirmIconRes;
            ImageView leftIconView = (ImageView)this.findViewById(R.id.iv_left_icon);
            Intrinsics.checkNotNullExpressionValue(leftIconView, "iv_left_icon");
            leftIconView.setVisibility(View.VISIBLE);
            ((ImageView)this.findViewById(R.id.iv_left_icon)).setImageResource(iconRes);
        }

        if(this.confirmBackground != null) {
            int backgroundRes = this.confirmBackground;
            LinearLayout confirmLayout = (LinearLayout)this.findViewById(R.id.ll_confirm);
            Intrinsics.checkNotNullExpressionValue(confirmLayout, "ll_confirm");
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            confirmLayout.setBackgroundTintList(context.getResources().getColorStateList(backgroundRes, null));
        }

        if(this.subTitleGravity != null) {
            int gravity = this.subTitleGravity;
            TextView subTitleView = (TextView)this.findViewById(R.id.tv_sub_title);
            Intrinsics.checkNotNullExpressionValue(subTitleView, "tv_sub_title");
            subTitleView.setGravity(gravity);
        }

        @Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"Landroid/widget/LinearLayout;",
                "kotlin.jvm.PlatformType", "it", "Lef1;", "invoke", "(Landroid/widget/LinearLayout;)V", "<anonymous>"}, k = 3, mv = {1,
                4, 2})
        final class ConfirmClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object layout) {
                invoke((LinearLayout) layout);
                return Unit.INSTANCE;
            }

            public final void invoke(LinearLayout layout) {
                Function2 callback = DialogBuilder.getListener(DialogBuilder.this);
                if(callback != null) {
                    callback.invoke(DialogBuilder.this, BTN_OK);
                }
            }

            public ConfirmClick() {
                super(1);
            }
        }
        ClickUtils.setOnSingleClick(((LinearLayout)this.findViewById(R.id.ll_confirm)), new ConfirmClick());
        @Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u00032\u000e\u0010\u0002\u001a\n \u0001*\u0004\u0018\u00010\u00000\0H\n\u00a2\u0006\u0004\b\u0004\u0010\u0005", d2 = {"Landroid/widget/TextView;",
                "kotlin.jvm.PlatformType", "it", "Lef1;", "invoke", "(Landroid/widget/TextView;)V", "<anonymous>"}, k = 3, mv = {1,
                4, 2})
        final class CancelClick extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                invoke((TextView) view);
                return Unit.INSTANCE;
            }

            public final void invoke(TextView view) {
                Function2 callback = DialogBuilder.getListener(DialogBuilder.this);
                if(callback != null) {
                    callback.invoke(DialogBuilder.this, BTN_NO);
                }
            }

            public CancelClick() {
                super(1);
            }
        }
        ClickUtils.setOnSingleClick(((TextView)this.findViewById(R.id.tv_cancel)), new CancelClick());
    }

    public DialogBuilder(Context context, DefaultConstructorMarker marker) {
        this(context);
    }
}
