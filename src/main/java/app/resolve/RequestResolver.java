/*
 * Contract for turning a Request plus ResolveContext into a Resolution, failing with
 * ResolveException.
 */
package app.resolve;

import app.resolution.Resolution;
import app.resolver.ResolveContext;
import app.resolver.ResolveException;
import request.Request;

public interface RequestResolver {
  Resolution resolve(Request request, ResolveContext context)
    throws ResolveException;
}
