/*
 * Wraps a ChannelDao_Impl and a ChannelDefinition as a one-argument function that, given a
 * continuation, calls ChannelDao.DefaultImpls.getOrCreateSystemChannel on them and returns its
 * result.
 */
package app.article.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import app.article.model.ChannelDefinition;

public class ContactFlowAdapter implements Function1<Continuation<? super app.article.BasicChannel>, Object> {
  public final ChannelDao_Impl source;

  public final ChannelDefinition flow;

  public ContactFlowAdapter(ChannelDao_Impl __db, ChannelDefinition flow) {
    this.source = __db;
    this.flow = flow;
  }

  @Override
  public Object invoke(Continuation<? super app.article.BasicChannel> p1) {
    return ChannelDao.DefaultImpls.getOrCreateSystemChannel(this.source, this.flow, p1);
  }
}
