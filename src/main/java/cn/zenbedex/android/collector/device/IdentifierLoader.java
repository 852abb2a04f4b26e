package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.task.Task;

public final class IdentifierLoader implements Task {

    public final Context context;
    /**
     * Not final, so kind may change after construction; collect() reads it at call time.
     */
    public int kind;

    /**
     * Accepts any kind without checking; an unsupported value only shows up later as an empty
     * result.
     */
    public IdentifierLoader(Context context,int kind) {
        this.context = context;
        this.kind = kind;
     
    }

    public static IdentifierLoader create(Context context, int kind) {
    	
    	
        return new IdentifierLoader(context,kind);
    }

    @Override
    public Object load() throws Throwable {
    	
    	
        return collect();
    }


    public String collect() {
    	String identifier = "";
    	
    	// 121 selects the device id, 308 the android id; any other kind yields ""
    	if(kind==121){
    		identifier = SystemServices.deviceId(context);
    	}else if(kind==308){
    		identifier = SystemServices.androidId();
    	}
    	
        return identifier;
    }
}
