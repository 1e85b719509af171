/*
 * Base class for a component: stores its id and package name, counts references through addRef and
 * releaseRef, and maps its ComToken to and from the id string. Subclasses must supply doRelease.
 * Running updates are declined, and handleCreateObject yields null unless it is overridden.
 */
package com.baidu.mapframework.component.comcore.manager;

import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.component2.message.IComEntity;
import com.baidu.mapframework.component2.message.base.ComToken;

import org.jetbrains.annotations.NotNull;

public abstract class ComEntity implements ComStub, IComEntity {
    private String comId;
    private String packageName;

    /**
     * Plain int with no locking, changed only by addRef and releaseRef; releaseRef does not stop
     * at zero.
     */
    private int mRef = 0;

    public ComEntity() {
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getComId() {
        return this.comId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public final void addRef() {
        ++this.mRef;
    }

    public final void releaseRef() {
        --this.mRef;
    }

    public final int getRefCount() {
        return this.mRef;
    }

    @Override
    public boolean isSupportRunningUpdate() {
        return false;
    }

    /**
     * comId is not passed on; only the page class, tag and arguments reach the task manager.
     */
    public static void navigateTo(String comId, String pageClsName, String pageTagString, Bundle pageArgs) {
        // A component's pages run in the host's page stack, so the page is opened there.
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContainerActivity(),
                pageClsName, pageTagString, pageArgs);
    }

    @Override
    public void setComToken(ComToken token) {
        // The token is kept only as its string form, comId_version_runtimeCode, so getComToken has
        // to parse it back.
        setComId(token.toString());
    }

    @Override
    public ComToken getComToken() {
        // An id that does not match ComToken's pattern, including one never set, yields a token
        // whose three parts are empty strings.
        return ComToken.fromTokenString(getComId());
    }

    public abstract void doRelease();

    public Object handleCreateObject(@NotNull ComParams params) {
        return null;
    }
}
