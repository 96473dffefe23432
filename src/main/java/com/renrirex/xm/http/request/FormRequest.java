/*
 * The ready-to-use form request, with its own type bound for chaining.
 */
package com.renrirex.xm.http.request;

public class FormRequest extends BaseFormRequest<FormRequest> {
}
