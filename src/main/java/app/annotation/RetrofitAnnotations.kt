package app.annotation

// The short names that the API interfaces use for Retrofit's own annotations.
typealias a_2 = retrofit2.http.Body
typealias f = retrofit2.http.GET
typealias i_2 = retrofit2.http.Header
typealias k_2 = retrofit2.http.Headers
typealias o_2 = retrofit2.http.POST
typealias t_2 = retrofit2.http.Query
typealias y = retrofit2.http.Url
