/*
 * Contract for holding disposables; CompositeDisposable implements remove as delete followed by
 * dispose.
 */
package disposables;

public interface DisposableContainer {

    boolean add(Disposable d);

    boolean remove(Disposable d);

    boolean delete(Disposable d);
}
