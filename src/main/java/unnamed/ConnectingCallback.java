package unnamed;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.cylebex.jjmirror.ui.activity.ConnectingActivity;
import com.cylebex.jjmirror.ui.base.BaseActivity;

@Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0018\u0002\n\u0002\b\u0004\u0010\u0004\u001a\u00020\0H\n\u00a2\u0006\u0004\b\u0001\u0010\u0002\u00a8\u0006\u0003", d2 = {"Lef1;",
        "invoke", "()V", "com/cylebex/jjmirror/utils/MapUrlParamsUtils$goActivityWithUrl$1$1", "<anonymous>"}, k = 3, mv = {1,
        4, 2})
public final class ConnectingCallback extends Lambda implements Function0 {
    public final BaseActivity context;
    
    @Override
    public Object invoke() {
        launchConnecting();
        return Unit.INSTANCE;
    }
    
    public final void launchConnecting() {
        ConnectingActivity.Companion.start$default(ConnectingActivity.Companion, context, null, 2, null);
    }
    
    public ConnectingCallback(BaseActivity context) {
        super(0);
        this.context = context;
    }
}
