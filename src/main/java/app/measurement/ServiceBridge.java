/*
 * Implements MeasurementApi by handing each call to one MeasurementClient. Count, timestamp,
 * conditional-property and user-property reads return the client's answer directly. Writes, such
 * as logging events, setting the user id or user properties and deleting a conditional property,
 * are wrapped in task objects and passed to session.enqueue, so they return at once without a
 * result. The screen class, screen name, GMP app id and app instance id getters enqueue a task
 * together with a fresh ResultWaiter, then block in awaitString for a bounded wait before
 * returning its string.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import measurementclient.AppInstanceIdTask;
import measurementclient.DefaultEventParametersTask;
import measurementclient.DeleteConditionalPropertyTask;
import measurementclient.GmpAppIdTask;
import measurementclient.LogEventTask;
import measurementclient.MeasurementClient;
import measurementclient.ResultWaiter;
import measurementclient.ScreenClassTask;
import measurementclient.ScreenNameTask;
import measurementclient.SetUserIdTask;
import measurementclient.SetUserPropertyTask;

import measurementservice.MeasurementApi;

public final class ServiceBridge implements MeasurementApi {
    /**
     * Shared by every method; each task built below gets this same client as its first argument,
     * so the bridge holds no other state.
     */
    public final MeasurementClient session;

    public ServiceBridge(MeasurementClient m2App) {
        this.session = m2App;
    }

    @Override
    public final int getCount(String event) {
        return session.getCount(event);
    }

    @Override
    public final long getTimestamp() {
        return session.getTimestamp();
    }

    @Override
    public final List getConditionalProperties(String origin, String event) {
        return session.getConditionalProperties(origin, event);
    }

    @Override
    public final void deleteConditionalProperty(String event) {
        MeasurementClient session = this.session;
        // Fails with NullPointerException before any task is built if the bridge was constructed
        // with a null client.
        Objects.requireNonNull(session);
        session.enqueue(new DeleteConditionalPropertyTask(session, event));
    }

    @Override
    public final Map getUserProperties(String origin, String event, boolean global) {
        return session.getUserProperties(origin, event, global);
    }

    @Override
    public final String getCurrentScreenClass() {
        MeasurementClient m2 = this.session;
        Objects.requireNonNull(m2);
        // A new waiter per call, so concurrent getters never share one result slot.
        ResultWaiter r0 = new ResultWaiter();
        m2.enqueue(new ScreenClassTask(m2, r0));
        return r0.awaitString(500L);
    }

    @Override
    public final String getCurrentScreenName() {
        MeasurementClient m2 = this.session;
        Objects.requireNonNull(m2);
        ResultWaiter r0 = new ResultWaiter();
        m2.enqueue(new ScreenNameTask(m2, r0));
        return r0.awaitString(500L);
    }

    @Override
    public final String getGmpAppId() {
        MeasurementClient m2 = this.session;
        Objects.requireNonNull(m2);
        ResultWaiter r0 = new ResultWaiter();
        m2.enqueue(new GmpAppIdTask(m2, r0));
        return r0.awaitString(500L);
    }

    @Override
    public final void logEvent(String origin, String event, Bundle bundle) {
        MeasurementClient m2 = this.session;
        Objects.requireNonNull(m2);
        m2.enqueue(new LogEventTask(m2, origin, event, bundle));
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        MeasurementClient m2 = this.session;
        Objects.requireNonNull(m2);
        m2.enqueue(new DefaultEventParametersTask(m2, bundle));
    }

    @Override
    public final void setUserId(String origin) {
        MeasurementClient m2 = this.session;
        Objects.requireNonNull(m2);
        m2.enqueue(new SetUserIdTask(m2, origin));
    }

    @Override
    public final void setUserProperty(String origin, String event, Bundle bundle) {
        MeasurementClient m2 = this.session;
        Objects.requireNonNull(m2);
        m2.enqueue(new SetUserPropertyTask(m2, origin, event, bundle));
    }

    @Override
    public final String getAppInstanceId() {
        MeasurementClient m2 = this.session;
        Objects.requireNonNull(m2);
        ResultWaiter r0 = new ResultWaiter();
        m2.enqueue(new AppInstanceIdTask(m2, r0));
        // This getter waits with a bound of 50, a tenth of the 500 used by the other three string
        // getters.
        return r0.awaitString(50L);
    }
}
