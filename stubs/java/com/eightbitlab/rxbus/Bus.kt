/*
 * Stand-in for eightbitlab RxBus (no reachable registry serves it): an event bus handed on to
 * RxJava 2. Only the members the app calls: Bus.bus, Bus.send, Bus.unregister, registerInBus.
 */
package com.eightbitlab.rxbus

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object Bus {
    val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()
    internal val subscriptions = HashMap<Any, CompositeDisposable>()

    fun send(event: Any) = bus.onNext(event)

    fun unregister(subscriber: Any) {
        subscriptions.remove(subscriber)?.dispose()
    }
}

/** Keeps the subscription until Bus.unregister(subscriber). */
fun Disposable.registerInBus(subscriber: Any) {
    Bus.subscriptions.getOrPut(subscriber) { CompositeDisposable() }.add(this)
}
