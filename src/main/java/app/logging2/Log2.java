/*
 * Routes logging through Timber: plant registers trees and creates one shared Log2 instance on the
 * first call, while the factory methods hand out TaggedLogger objects that each carry a fixed tag.
 */
package app.logging2;

import timber.log.Timber;

public final class Log2 {

    private static Log2 instance;
    private static final Object lock = new Object();

    public Log2(Timber.Tree tree){
        Timber.plant(tree);
    }

    /**
     * The first call creates the singleton from tree; later calls pass tree to Timber.plant without
     * creating one.
     */
    public static void plant(Timber.Tree tree, Timber.Tree... trees){
        synchronized (lock){
            if(instance != null){
                Timber.plant(tree);
            }else {
                init(tree);
            }
        }
        // The vararg trees are planted outside the lock, and a null array is skipped.
        if(trees != null)
        Timber.plant(trees);
    }

    public static Logger2 forClass(Class<?> logClass){
        // Uses the fully qualified name, so forClass(LoggingApplication.class) tags with
        // app.base.LoggingApplication.
        return forTag(logClass.getName());
    }

    public static Logger2 forObject(Object logObject){
        // A null object gets the tag TAG-NULL instead of throwing; any other object gets its
        // simple class name.
        String tag = logObject != null ? logObject.getClass().getSimpleName() : "TAG-NULL";
        return new TaggedLogger(tag);
    }

    public static Logger2 forTag(String tag){
        return new TaggedLogger(tag);
    }

    private static Log2 init(Timber.Tree tree){

        Log2 log2 = instance;
        if(log2 != null)
            return log2;
        else {
            synchronized (lock){
                if(instance == null) {
                    instance = new Log2(tree);
                }
            }
        }

        return instance;
    }




}
