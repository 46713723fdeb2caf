/*
 * Base for the app's dialogs: subclasses set behaviour flags through fluent setters typed by T,
 * and onCreate turns those flags into the platform's cancelable and touch-outside settings once.
 * The platform setters are overridden as no-ops, so the flags are the only way to configure
 * cancelling. show, cancel and dismiss catch and print exceptions from the platform calls. cancel
 * and dismiss also unregister the dialog from the default EventBus when registerEventBus was
 * called earlier.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import com.sylefen.manager_jinka.R;

import app.base.log.MessageUtils;
import de.greenrobot.event.EventBus;

/**
 * T is the concrete subclass, so setters such as setKeepOpen return it for chaining without casts
 * at the call site.
 */
public abstract class BaseDialog<T> extends AppCompatDialog {

	public boolean cancelable = true;
	public boolean cancelOnBack = true;
	public boolean touchOutsideCancelable = true;
	public boolean keepOpen = false;
	public Context context;
	public boolean eventRegistered = false;

	public BaseDialog(Context context) {
		this(context, R.style.Scho_Dialog);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		// Stores the themed context from getContext rather than the argument; some subclasses
		// overwrite it with the caller's context.
		this.context = getContext();
    }

    @SuppressWarnings("unchecked")
    public final <E extends View> E findView(int id) {
        try {
            return (E) this.findViewById(id);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

	@Override
	public void setCancelable(boolean cancelable) {
		// Do nothing
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		// Do nothing
	}

	public boolean shouldCancel() {
		// True when keepOpen is set, or when both cancelable and cancelOnBack are; e.g. keepOpen
		// false, cancelable true, cancelOnBack false gives false.
		return keepOpen || (cancelable && cancelOnBack);
	}

	public void registerEventBus() {
		EventBus.getDefault().register(this);
		eventRegistered = true;
	}

	@Override
	public void cancel() {
		try {
			super.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Clearing the flag keeps a second cancel or dismiss from unregistering again.
		if (eventRegistered) {
			EventBus.getDefault().unregister(this);
			eventRegistered = false;
		}
	}

	@SuppressWarnings("unchecked")
	public T setCancelableFlag(boolean cancelable) {
		this.cancelable = cancelable;
		return (T) this;
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (eventRegistered) {
			EventBus.getDefault().unregister(this);
			eventRegistered = false;
		}
	}

	@SuppressWarnings("unchecked")
	public T setKeepOpen(boolean keepOpen) {
		this.keepOpen = keepOpen;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T setTouchOutsideCancelable(boolean touchOutsideCancelable) {
		this.touchOutsideCancelable = touchOutsideCancelable;
		return (T) this;
	}

	public void showToast(String msg){
		MessageUtils.showToast(msg);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flags are read only here, so changes after the dialog is first created have no
		// effect; keepOpen takes precedence over cancelable.
		if(keepOpen){
			super.setCancelable(false);
		}else if(cancelable){
			super.setCancelable(true);
			super.setCanceledOnTouchOutside(touchOutsideCancelable);
		}else{
			super.setCancelable(false);
			super.setCanceledOnTouchOutside(false);
		}
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
