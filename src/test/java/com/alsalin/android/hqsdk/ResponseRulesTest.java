/*
 * Drives one BaseJsonResponseHandler by hand through onStart, onSuccess or onFailure and onFinish,
 * and records each listener call as its code, message and entity. onlyAnswer runs the main looper
 * and then requires exactly one answer, so a reply that is answered twice or not at all fails.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alsalin.sdk.account.entity.LoginInfoEntity;
import com.alsalin.sdk.account.network.BaseJsonResponseHandler;
import com.alsalin.sdk.account.ui.HqWaitProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** How BaseJsonResponseHandler turns each kind of server reply into the listener's answer. */
public class ResponseRulesTest extends HostCase {
    /**
     * Listener calls in order, each as code, message and entity.
     */
    private final List<Object[]> answers = new ArrayList<>();
    private final BaseJsonResponseHandler<LoginInfoEntity> handler =
            new BaseJsonResponseHandler<>(LoginInfoEntity.class, (code, msg, entity) -> answers.add(new Object[]{code, msg, entity}));

    /**
     * Idles the main looper before counting, so answers queued there are included.
     */
    private Object[] onlyAnswer() {
        host.idle();
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void successParsesTheEntityWhileTheProgressDialogShows() {
        // The progress dialog shows only after the looper runs.
        handler.onStart();
        host.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HqWaitProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        // Lowercase "errorid" of "0" is a success, and the entity is parsed from the same JSON.
        handler.onSuccess("{\"errorid\":\"0\",\"openid\":\"op-1\",\"gameToken\":\"t-1\"}");
        handler.onFinish();
        Object[] answer = onlyAnswer();
        assertEquals("0", answer[0]);
        assertEquals("op-1", ((LoginInfoEntity) answer[2]).getOpenid());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aProgressDialogCancelledWithBackIsNotShownAgain() {
        handler.onStart();
        host.idle();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        // Back cancels the dialog; the next onStart must show a new one instead of the cancelled
        // one.
        cancelled.onBackPressed();
        handler.onFinish();
        handler.onStart();
        host.idle();
        assertNotSame(cancelled, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The second dialog is dismissed so none stays showing after the test.
        handler.onFinish();
        host.idle();
    }

    @Test
    public void anErrorIsAnsweredWithItsIdAndShownAsAToast() {
        // The camel-case "errorId" and "errorMsg" spellings are read too, and the message is shown
        // as a toast.
        handler.onSuccess("{\"errorId\":\"1002\",\"errorMsg\":\"wrong account or password\"}");
        Object[] answer = onlyAnswer();
        assertEquals("1002", answer[0]);
        assertNull(answer[2]);
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void code110KeepsItsCode() {
        // Although errorid is "9", code 110 makes the answer's code "110".
        handler.onSuccess("{\"errorid\":\"9\",\"code\":\"110\",\"errormsg\":\"expired\"}");
        assertEquals("110", onlyAnswer()[0]);
    }

    @Test
    public void code10501AnswersOnceWithItsDataAndNoToast() {
        // Code 10501 answers with the data field as its message and shows no toast.
        handler.onSuccess("{\"errorid\":\"9\",\"code\":\"10501\",\"errormsg\":\"pending\",\"data\":\"auth-1\"}");
        Object[] answer = onlyAnswer();
        assertEquals("10501", answer[0]);
        assertEquals("auth-1", answer[1]);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aReplyThatIsNotJsonFails() {
        // A body that is not JSON answers "-1" with no entity.
        handler.onSuccess("<html>bad gateway</html>");
        Object[] answer = onlyAnswer();
        assertEquals("-1", answer[0]);
        assertNull(answer[2]);
    }

    @Test
    public void aTransportFailureFails() {
        // A transport failure with status 0 and no body gets the same "-1" answer as bad JSON.
        handler.onFailure(0, null, new IOException("connection refused"));
        Object[] answer = onlyAnswer();
        assertEquals("-1", answer[0]);
        assertNull(answer[2]);
    }
}
